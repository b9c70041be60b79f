// Stand-in for the text input library's com.amazon.textinput.engine.LanguageEngineFactory (outside
// code no registry serves): the engine for a keyboard language. The language engines proper need
// the library's native dictionaries, which are not here, so every language gets the plain engine.
package com.amazon.textinput.engine;

public final class LanguageEngineFactory {

    private LanguageEngineFactory() {
    }

    public static ILanguageEngine getInstanceByLanguage(String language) {
        return new DefaultLanguageEngine();
    }
}
