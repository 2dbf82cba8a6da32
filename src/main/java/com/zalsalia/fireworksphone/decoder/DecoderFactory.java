package com.zalsalia.fireworksphone.decoder;

/**
 * Factory for creating decoder instances, allowing the default implementations to be overridden.
 */
public interface DecoderFactory<T> {
    /**
     * Declares the checked reflection exceptions, so callers must handle a failed instantiation.
     */
    T make() throws IllegalAccessException, InstantiationException;
}
