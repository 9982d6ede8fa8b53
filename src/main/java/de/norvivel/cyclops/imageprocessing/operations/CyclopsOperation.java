/*
 * Pipeline step contract: execute does the work, then get, where supported, returns the result
 * with its type chosen by the caller.
 */
package de.norvivel.cyclops.imageprocessing.operations;

public interface CyclopsOperation {
    void execute();

    <T> T get();
}
