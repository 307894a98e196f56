/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package net.quarelin.hes;

public class DataBindingTriggerClass {

}
