/*
 * Three states for an operation's progress: loading, success or error.
 */
package com.valsadex.bankindigo.utils;

public enum Status {
    LOADING,
    SUCCESS,
    ERROR
}
