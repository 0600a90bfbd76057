package com.gaia.lib.tool;

/**
 * Stand-in for the GAIA library's checked exception (com.gaia.lib.tool.GaiaException), which no
 * registry serves: thrown when a GAIA packet cannot be built.
 */
public class GaiaException extends Exception {

    public GaiaException(String message) {
        super(message);
    }
}
