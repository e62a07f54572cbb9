/*
 * Offers a static log call taking a label and description; calls produce no output.
 */
package com.solvavel.firebasemobileapp.util;

public class TraceLog {

    public static void log(String klass, String descr){
    }

}
