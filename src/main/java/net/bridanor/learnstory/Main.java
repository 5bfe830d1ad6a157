/*
 * Adds nothing to MainApp, so every behavior of this activity is inherited.
 */
package net.bridanor.learnstory;

import net.bridanor.storiesleb.MainApp;

public class Main extends MainApp { }
