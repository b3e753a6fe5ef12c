/*
 * Holds the single int ID constant for the menu resource named main.
 */
package com.zaltatia.student;

/**
 * Menu resources
 */
public final class R$menu {
    public static final int main=0x7f090000;
}
