package com.selvalin.utils.areainfo;

/**
 * The shared parser that the letter-sorted lists hold while they build their rows.
 */
public class CharacterParser {

    private static CharacterParser instance;

    public static CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }
}
