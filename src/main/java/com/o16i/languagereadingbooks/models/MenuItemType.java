/*
 * Kind of a menu row, one constant for each kind of row.
 */
package com.o16i.languagereadingbooks.models;

public enum MenuItemType {
    FLASHCARDS, SIMULTANE, CONVERSATIONS, TRANSLATE_LANGUAGE, SHARE, CONTACT, REVIEW
}
