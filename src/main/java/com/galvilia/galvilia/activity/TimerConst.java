/*
 * Declares an empty class with no fields or methods.
 */
package com.galvilia.galvilia.activity;

public class TimerConst {
}
