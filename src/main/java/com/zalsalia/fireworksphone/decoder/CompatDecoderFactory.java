package com.zalsalia.fireworksphone.decoder;

/**
 * Makes a decoder by creating a new instance of the given class, which must have a public
 * no-argument constructor.
 */
public class CompatDecoderFactory<T> implements DecoderFactory<T> {
    private Class<? extends T> clazz;

    public CompatDecoderFactory(Class<? extends T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T make() throws IllegalAccessException, InstantiationException {
        return clazz.newInstance();
    }
}
