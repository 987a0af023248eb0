package com.velmetia.oldmaster.ui.options;

/** 
 *  An option with a label and a numeric value.
 */
public class Option {
	
	  /** The display name of the option. */
	public String label;
	
	/** The number associated with the option. */
    public int value;
    
    /**
     * Creates an option from its name and its number.
     */
    public Option(String label, int value) {
        // Fields stay public and mutable; a change shows on screen only after the list rebinds.
        this.label = label;
        this.value = value;
    }

}
