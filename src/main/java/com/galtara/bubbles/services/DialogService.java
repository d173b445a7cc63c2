/*
 * Holds one shared Dialog in the public instance field, which the platform sets. ConsoleDialog
 * prints a dialog's title, message and button labels to standard output and never calls the ok
 * handler, so nothing runs on confirmation.
 */
package com.galtara.bubbles.services;

import java.util.concurrent.Callable;

public final class DialogService {

    public interface Dialog {
        void showDialog(String title, String message, Callable<Void> ok, String okButtonText, String cancelButtonText);
    }

    public static Dialog instance;

    public static final class ConsoleDialog implements Dialog {
        @Override
        public void showDialog(String title, String message, Callable<Void> okButtonHandler,
                               String okButtonText, String cancelButtonText) {
            System.out.println("Title : " + title);
            System.out.println("Message : " + message);
            System.out.println("OkButtonHandler set");
            System.out.println("OkButtonText : " + okButtonText);
            System.out.println("cancelButtonText : " + cancelButtonText);
        }
    }
}
