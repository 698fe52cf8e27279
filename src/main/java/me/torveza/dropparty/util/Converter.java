package me.torveza.dropparty.util;

/**
 * Represents a two-way converter that converts between two types
 * @param <I> The matching input type
 * @param <O> The matching output type
 */
public interface Converter<I, O> {

    /**
     * Converts the input to the matching output
     * @param input Input to be converted
     * @return Matching converted value from {@code input}
     */
    O convertInputToOutput(I input);

    /**
     * Converts the output to the matching input
     * @param output Output to be converted
     * @return Matching converted value from {@code output}
     */
    I convertOutputToInput(O output);

}
