package com.android.utilities.async;

/**
 * Interface for a generic executable object.
 */
public interface AsyncExecutable {

    /**
     * Run the executabe block.
     * <br/><br/>
     * This method is where the executable block should have its actual body.
     */
    public void execute();

}
