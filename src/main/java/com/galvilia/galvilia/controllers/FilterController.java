package com.galvilia.galvilia.controllers;

/**
 * The filter screens' callback for filter data that becomes available.
 */
public class FilterController {

    public interface filterCallbacks {
        void onDataAvailable(Object object);
    }
}
