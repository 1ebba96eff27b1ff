package com.valmenex;

// Called before each notification channel is built; nothing needs to be prepared.
public abstract class p7 {
    public static void m() {
    }
}
