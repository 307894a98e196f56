/* Working replacement for the swipe library's attributes (com.daimajia.swipe.util.Attributes): the adapter mode,
   Single = opening one row closes the others, Multiple = rows open independently (the default). */
package com.daimajia.swipe.util;

public class Attributes {
    public enum Mode { Single, Multiple }
}
