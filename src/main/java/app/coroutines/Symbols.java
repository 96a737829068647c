package app.coroutines;

import internal.SessionFactory;

public abstract class Symbols {

    /**
     * The symbol to indicate the value does not exist.
     */
    public static final SessionFactory NULL_SYMBOL = new SessionFactory("NULL");

    /**
     * Each symbol is its own instance, so states are told apart by reference.
     */
    public static final SessionFactory UNINITIALIZED_SYMBOL = new SessionFactory("UNINITIALIZED");

    public static final SessionFactory DONE_SYMBOL = new SessionFactory("DONE");

}
