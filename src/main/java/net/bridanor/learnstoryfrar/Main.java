/*
 * Declares no members of its own, so this activity behaves exactly like MainApp.
 */
package net.bridanor.learnstoryfrar;

import net.bridanor.storiesleb.MainApp;

public class Main extends MainApp { }
