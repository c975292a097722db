/*
 * Abstract base for arithmetic actions that update a number on the whiteboard in place. doAction
 * reads the current number under the key template and the operand from value through getDouble. It
 * combines them with the subclass's performOperation and writes the result back under the same
 * merged key via setDouble. getOperation supplies the symbol that toString shows between the key
 * and the operand.
 */
package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboStringTemplate;
import com.syrorio.re.core.EboStringTemplateSingle;
import com.syrorio.re.exception.EboActionException;
import com.syrorio.re.util.EboResourceBundle;

import java.text.MessageFormat;

public abstract class Operation extends com.syrorio.re.action.Action {
    EboResourceBundle bundle = EboResourceBundle
         .getBundle(EboConstant.CA_BUNDLE,
         getClass().getClassLoader());

    public String value;
    /**
     * Reference to the key value.
     */
    public EboStringTemplateSingle template = new EboStringTemplateSingle();

    public void setKeyTemplate(EboStringTemplateSingle template) {
        this.template = template;
    }
    public EboStringTemplateSingle getKeyTemplate() {
        return this.template;
    }
    public void setValue(String value) { this.value = value; }
    public String getValue() { return this.value; }

    public void doAction(EbiContext ctx) throws EboActionException {
         double val = this.performOperation(
              this.getDouble(ctx, ((EboStringTemplate)this.getKeyTemplate()).getTemplate()),
              this.getDouble(ctx, this.getValue()));
          this.setDouble(ctx, ((EboStringTemplate)this.getKeyTemplate()).getTemplate(), val);
    }

    public abstract double performOperation(double val1, double val2);
    
    public abstract String getOperation();
  
	/**
	 * Tries id as a literal number first. If that fails, it merges id against the context and
	 * returns a Double stored under that key, or else parses the merged text, then the stored
	 * object's text, and finally returns 0.0. Example: id "3.5" gives 3.5 without touching the
	 * context.
	 */
	protected double getDouble(EbiContext ctx, String id) {
		try {
			return (new Double(id)).doubleValue();
		} catch (Exception n) {
			String d = ctx.merge(id);
			Object o = ((com.syrorio.fw.api.EbiContext) ctx).getValue(d);
			if (o != null && o instanceof Double) {
				return ((Double) o).doubleValue();
			}
			try {
				return (new Double(d.toString())).doubleValue();
			} catch (Exception n1) {
				try {
					return (new Double(o.toString())).doubleValue();
				} catch (Exception n2) {
					try {
						return (new Double(id)).doubleValue();
					} catch (Exception n3) {
						return 0.0;
					}
				}
			}
		}
	}

	/**
	 * The result is stored as a Double, so a later getDouble on the same template finds it through
	 * the instanceof Double branch.
	 */
	protected void setDouble(EbiContext ctx, String id, double d) {
		String key = ctx.merge(id);
		Double value = new Double(d);
		((com.syrorio.fw.api.EbiContext) ctx).setValue(key, value);
	}
     
    public String toString() {
        return MessageFormat.format(
               bundle.getString(
               "(Whiteboard key) {0}<b> {1}</b> {2}"), new String[]{
               ""+this.getKeyTemplate(), ""+this.getOperation(), ""+this.getValue()});
    }
}
