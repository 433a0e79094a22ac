package com.selmedex.a2000yearslater;

/**
 * Menu resources; mainMenu is MainActivity's options menu.
 */
public abstract class MenuRes {

    public static int mainMenu = R.menu.main_menu;
}
