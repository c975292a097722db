package com.syrorio.wf.core;

import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.exception.EboExpressionException;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * <code>com.syrorio.wf.core.EboExpressionEvaluator</code> evaluates expression
 * elements against values resolved from a workflow context, combining each
 * result with the previous one through an optional relation.
 */
public class EboExpressionEvaluator {
	/**
	 * String representing a placeholder for null string values in an
	 * XML-embedded workflow elements.
	 */
	private static final String null_placeholder_string = "com.syrorio.wf.core.eboexpressionevaluator.null.string";

	/** 
	 * Set of known type flags used by this engine, keyed by type name.
	 */
	private Map types = new HashMap();
	
	/** 
	 * Set of known operator flags used by this engine, keyed by operator name.
	 */
	private Map operators = new HashMap();

	/** 
	 * Set of known relation flags used by this engine, keyed by relation name.
	 */
	private Map relations = new HashMap();
	
	/**
	 * Final result of evaluation for expression.
	 */
	private boolean evaluation;

	/**
	 * Initializes the set of known <code>EboExpressionElement</code>-type
	 * elements along with their identifiers.
	 */
	private void initialize () {
		// Populate the set of known types
		this.types.put("integer", "0");
		this.types.put("float", "1");
		this.types.put("double", "2");
		this.types.put("long", "3");
		this.types.put("string", "4");
		this.types.put("timestamp", "5");
		this.types.put("boolean", "6");

		// Populate the set of known operators
		this.operators.put("eq", "0");
		this.operators.put("lt", "1");
		this.operators.put("gt", "2");
		this.operators.put("gteq", "3");
		this.operators.put("lteq", "4");
		this.operators.put("equals ignore case", "5");
		this.operators.put("includes", "6");
		this.operators.put("starts with", "7");
		this.operators.put("ends with", "8");
		this.operators.put("between", "9");
		this.operators.put("is empty", "10");
		this.operators.put("is null", "11");
		this.operators.put("not eq", "12");

		// Populate the set of known relations
		this.relations.put("or", "0");
		this.relations.put("and", "1");
	}
		
	/**
	 * Returns the evaluation result of the expressions evaluated so far. Each
	 * call to <code>evaluate</code> combines the result of one expression
	 * (as an instance of <code>Element</code>) with this value.
	 * @return The result of the <code>EboExpressionElement</code> series
	 *         evaluations
	 */	
	public boolean getEvaluation () { 
		return this.evaluation;
	}

	/**
	 * Takes the value parsed from the XML definition of an <code>Element</code>,
	 * then compares it against the base values found in the passed in set. The 
	 * embedded XML is used to obtain the various properties that are seen in the 
	 * definition of this evaluator.
	 */
	public void evaluate (
		final Element expression, 
		final EbiContext ctx,
		final String scope
	)
		throws EboExpressionException 
	{
		int flag = 0;
		
		// getAttribute returns an empty string, not null, for an absent attribute, so the length
		// checks below are what detect a missing operator, type or scope.
		final String setOperator = expression.getAttribute("operator");
		final String setType = expression.getAttribute("type");
		final String setScope = expression.getAttribute("scope");

		String baseValue = null;	
		EbiScopedPath path = null;
		Object value = null;
		
		// Check basic options: if one is not specified the
		// expression is marked as ill-formed
		if (setOperator.length() == 0) { 
			// No specified operator 
			flag = -1; 
		}
		
		// Check the type, however just note if not specified yet
		if (setType.length() == 0) { flag = -1; }

		// We may have a scope that is needed
		if (setScope.length() == 0) { 
			flag = -1; 
		} else {
			// If the path cannot be created, the error is only logged and path stays null, so
			// baseValue resolves to null and is treated as absent by the type helpers.
			try {
				path = EboFactory.createScopedPath( setScope );
			} catch ( EboFactoryException fe ) {
				com.syrorio.wf.factory.EboFactory.getWorkflowLog().logStackTrace( fe );
			}
		}

		// We have some sort of settings, lets allocate what
		// the format should be in the expression processing
		int operator = -1;
		if (this.operators.containsKey( setOperator )) {
			operator = this.getOperatorFlag( setOperator );
		} else {
			flag = -1;
		}
		
		// Retrieve the object for the path.  It is either
		// going to be null or valid.  This is more efficient
		// then repeated looks.
		baseValue = this.getPathValue( path, ctx );
		
		// Check whether or not we have some value to work with
		if (EboStringMisc.isEmpty( baseValue )) {
			if ((operator != 10) && (operator != 11)) {
			}
		}

		// We have the operator, expression type, control type, and
		// the base value to parse with, now we need the value to
		// evaluate with, which is a required attribute for this
		// which is the second border of the set
		final String dataValue = expression.getAttribute( "value" );
		// The literal attribute is kept whenever value is not a scoped path, or when creating the
		// path fails after logging.
		String evalValue = dataValue;

		// Check if this is a scoped property or not, if it is
		// resolve out the path, otherwise the value is a literal
		if (EboScopedPathUtil.isScopedPathValid( dataValue )) {
			try {
				evalValue = getPathValue( EboFactory.createScopedPath( dataValue ), ctx );
			} catch ( EboFactoryException fe ) {
				com.syrorio.wf.factory.EboFactory.getWorkflowLog().logStackTrace( fe );
			}
		}

		// Note whether or not we have our '!' flag set
		boolean not = false;
		
		// Only the presence of the attribute matters; not="false" negates the result just the
		// same.
		if (expression.hasAttribute( "not" )) {
			not = true;	
		}
		
		// Check whether or not we have the 'relation' (which
		// needs to be the operation either 'and' or 'or') 
		String relation = null;

		// Without a relation the helpers pass -1, so this expression's result replaces the
		// accumulated evaluation instead of being combined with it.
		if (expression.hasAttribute( "relation")) {
			relation = expression.getAttribute( "relation" );
		}

		// Check that the eval value data exist if needed
		if (EboStringMisc.isEmpty( evalValue )) {
			if ((operator != 10) && (operator != 11)) {
			}
		}

		// Check what the flag should be for the type that
		// we are evaluating this against
		if (flag == 0) { 
			// Like the operator, the type must be a key of types, or NumberFormatException is
			// thrown.
			flag = this.getTypeFlag( setType ); 
		}
		
		// Do the evaluation for the internal types, given this
		// same type is used in our work
		switch (flag) {

		case -1:
			com.syrorio.wf.factory.EboFactory.getWorkflowLog().trace("illFormedExpression()");
			this.illFormedExpression();
			break;

		case 0:
			this.evaluateInteger( baseValue, setOperator, evalValue, not, relation );
			break;
		case 1:
			this.evaluateFloat( baseValue, setOperator, evalValue, not, relation );
			break;
		case 2:
			this.evaluateDouble( baseValue, setOperator, evalValue, not, relation );
			break;
		case 3:
			this.evaluateLong( baseValue, setOperator, evalValue, not, relation );
			break;
		case 4:
			this.evaluateString( baseValue, setOperator, evalValue, not, relation );
			break;
		case 5:
			this.evaluateTimestamp( baseValue, setOperator, evalValue, not, relation );
			break;
		case 6:
			this.evaluateBoolean( baseValue, setOperator, evalValue, not, relation );
			break;

		default:
			break;	
		}
	}
	
	// Return path value
	private String getPathValue( final EbiScopedPath path, final EbiContext ctx ) {
		// Null when the path is null or resolves to null; otherwise the value as rendered by
		// EboScopedPathUtil.asString.
		String baseValue = null;
		if (path != null) {
			Object value = path.getValue( ctx );
			if (value != null) {
				baseValue = EboScopedPathUtil.asString( value );
			}		
		}
		
		return baseValue;
	}
	
	// Helper method for integer evaluation
	private void evaluateInteger (
			final String baseValue,
			final String operator,
			final String dataValue,
			final boolean negate,
			final String relation
		)
	{
		// Operators not handled below (such as includes or between) leave mask at true.
		boolean mask = true;
		
		boolean nulled = false;
		int operation = this.getOperatorFlag( operator );
		int value = 0;
		int base = 0;

		// Type integer has a base value, which is the basis of 
		// the evaluation, compared against the data that it is 
		// evaluated against
		try {
			// A blank or unparsable base is "nulled": only not eq (12) then yields true, every
			// other operator false, before negation.
			if (baseValue == null || baseValue.trim().equals("")) {
				nulled = true;
			} else {
				base = new Integer( baseValue ).intValue();
			}
		} catch ( final NumberFormatException nfe ) {
			nulled = true;
		}

		// An unparsable data value resets the evaluation to false through illFormedExpression.
		try {
			value = new Integer( dataValue ).intValue();
		} catch ( final NumberFormatException nfe ) {
			this.illFormedExpression();
		}

		if (nulled) {
			if(operation == 12) {
				mask = true;
			} else {
				mask = false;
			}
		} else {
			// Compare the base value (from the stored data) with our
			// reference information, and if evaluation is valid then it
			// should evaluate to true, otherwise in invalid
			switch (operation) {

			// Workflow scope comparisons based on oeration
			case 0:
				if (base == value) {
					mask = true;
				} else {
					mask = false;
				}
				break;
				
			case 1:
				if (base < value) {
					mask = true;
				} else {
					mask = false;
				}
				break;

			case 2:
				if (base > value) {
					mask = true;
				} else {
					mask = false;
				} 
				break;

			case 3:
				if (base >= value) {
					mask = true;
				} else {
					mask = false;
				} 
				break;

			case 4:
				if (base <= value) {
					mask = true;
				} else {
					mask = false;
				} 
				break;

			case 12:
				if (base != value) {
					mask = true;
				} else {
					mask = false;
				} 
				break;
	
			default:
				break;
			}
		}

		// Check whether or not we negate the evaluation. Once
		// that has been done, mask the result using the relation
		if (negate) {
			mask = !mask;
		}

		// -1 means no relation: maskEvaluation replaces the evaluation with this result.
		int relationship = -1;
		
		if (relation != null) {
			relationship = this.getRelationFlag( relation );
		}
		
		this.maskEvaluation( mask, relationship );
	}

	// Helper method for float evaluation
	private void evaluateFloat (
			final String baseValue,
			final String operator,
			final String dataValue,
			final boolean negate,
			final String relation
		)
	{
		// Same rules as evaluateInteger, with float parsing of both values.
		boolean mask = true;
		boolean nulled = false;
			
		int operation = this.getOperatorFlag( operator );
		float value = 0;
		float base = 0;

		// Type float has a base value, which is the basis of 
		// the evaluation, compared against the data that it is 
		// evaluated against
     	    try {
             	 if (baseValue == null || baseValue.trim().equals("")) {
             	 	nulled = true;
             	 } else {
              	 	base = new Float( baseValue ).floatValue();
             	 }
         	 } catch ( final NumberFormatException nfe ) {
			nulled = true;
         	 }

		// An unparsable data value is ignored here and compared as 0.
		try {
			value = new Float( dataValue ).floatValue();
		} catch ( final NumberFormatException nfe ) {
		}

		if (nulled) {
			if(operation == 12) {
				mask = true;
			} else {
				mask = false;
			}
		} else {
			// Compare the base value (from the stored data) with our
			// reference information, and if evaluation is valid then it
			// should evaluate to true, otherwise in invalid
			switch (operation) {

			// Workflow scope comparisons based on oeration
			case 0:
				if (base == value) {
					mask = true;
				} else {
					mask = false;
				}
				break;
				
			case 1:
				if (base < value) {
					mask = true;
				} else {
					mask = false;
				}
				break;

			case 2:
				if (base > value) {
					mask = true;
				} else {
					mask = false;
				} 
				break;

			case 3:
				if (base >= value) {
					mask = true;
				} else {
					mask = false;
				} 
				break;

			case 4:
				if (base <= value) {
					mask = true;
				} else {
					mask = false;
				} 
				break;

			case 12:
				if (base != value) {
					mask = true;
				} else {
					mask = false;
				} 
				break;
	
			default:
				break;
			}
		}

		// Check whether or not we negate the evaluation. Once
		// that has been done, mask the result using the relation
		if (negate) {
			mask = !mask;
		}

		int relationship = -1;
		
		if (relation != null) {
			relationship = this.getRelationFlag( relation );
		}
		
		this.maskEvaluation( mask, relationship );
	}

	// Helper method for double evaluation
	private void evaluateDouble (
			final String baseValue,
			final String operator,
			final String dataValue,
			final boolean negate,
			final String relation
		)
	{
		// Same rules as evaluateInteger, with double parsing of both values.
		boolean nulled = false;
		boolean mask = true;
		
		int operation = this.getOperatorFlag( operator );
		double value = 0;
		double base = 0;

		// Type double has a base value, which is the basis of 
		// the evaluation, compared against the data that it is 
		// evaluated against
		try {
			if (baseValue == null || baseValue.trim().equals("")) {
				nulled =true;
			} else {
				base = new Double( baseValue ).doubleValue();
			}
		} catch ( final NumberFormatException nfe ) {
			nulled = true;
		}

		// An unparsable data value is ignored here and compared as 0.
		try {
			value = new Double( dataValue ).doubleValue();
		} catch ( final NumberFormatException nfe ) {
		}

		if (nulled) {
			if(operation == 12) {
				mask = true;
			} else {
				mask = false;
			}
		} else {
			// Compare the base value (from the stored data) with our
			// reference information, and if evaluation is valid then it
			// should evaluate to true, otherwise in invalid
			switch (operation) {

			// Workflow scope comparisons based on oeration
			case 0:
				if (base == value) {
					mask = true;
				} else {
					mask = false;
				}
				break;
				
			case 1:
				if (base < value) {
					mask = true;
				} else {
					mask = false;
				}
				break;

			case 2:
				if (base > value) {
					mask = true;
				} else {
					mask = false;
				} 
				break;

			case 3:
				if (base >= value) {
					mask = true;
				} else {
					mask = false;
				} 
				break;

			case 4:
				if (base <= value) {
					mask = true;
				} else {
					mask = false;
				} 
				break;

			case 12:
				if (base != value) {
					mask = true;
				} else {
					mask = false;
				} 
				break;
	
			default:
				break;
			}
		}

		// Check whether or not we negate the evaluation. Once
		// that has been done, mask the result using the relation
		if (negate) {
			mask = !mask;
		}

		int relationship = -1;
		
		if (relation != null) {
			relationship = this.getRelationFlag( relation );
		}
		
		
	
		this.maskEvaluation( mask, relationship );
	}

	// Helper method for long evaluation
	private void evaluateLong (
			final String baseValue,
			final String operator,
			final String dataValue,
			final boolean negate,
			final String relation
		)
	{
		// Same rules as evaluateInteger, with long parsing of both values.
		boolean mask = true;
		boolean nulled = false;
		
		int operation = this.getOperatorFlag( operator );
		long value = 0;
		long base = 0;

		// Type long has a base value, which is the basis of 
		// the evaluation, compared against the data that it is 
		// evaluated against
		try {
			if (baseValue == null || baseValue.trim().equals("")) {
				nulled = true;
			} else {
				base = new Long( baseValue ).longValue();
			}
		} catch ( final NumberFormatException nfe ) {
			nulled = true;
		}

		// An unparsable data value is ignored here and compared as 0.
		try {
			value = new Long( dataValue ).longValue();
		} catch ( final NumberFormatException nfe ) {
		}

		if (nulled) {
			if(operation == 12) {
				mask = true;
			} else {
				mask = false;
			}
		} else {
			// Compare the base value (from the stored data) with our
			// reference information, and if evaluation is valid then it
			// should evaluate to true, otherwise in invalid
			switch (operation) {

			// Workflow scope comparisons based on oeration
			case 0:
				if (base == value) {
					mask = true;
				} else {
					mask = false;
				}
			break;

			case 1:
				if (base < value) {
					mask = true;
				} else {
					mask = false;
				}
				break;

			case 2:
				if (base > value) {
					mask = true;
				} else {
					mask = false;
				} 
				break;

			case 3:
				if (base >= value) {
					mask = true;
				} else {
					mask = false;
				} 
				break;

			case 4:
				if (base <= value) {
					mask = true;
				} else {
					mask = false;
				} 
				break;

			case 12:
				if (base != value) {
					mask = true;
				} else {
					mask = false;
				} 
				break;
	
			default:
				break;
			}
		}

		// Check whether or not we negate the evaluation. Once
		// that has been done, mask the result using the relation
		if (negate) {
			mask = !mask;
		}

		int relationship = -1;
		
		if (relation != null) {
			relationship = this.getRelationFlag( relation );
		}
		
		this.maskEvaluation( mask, relationship );
	}

	// Helper method for String evaluation
	private void evaluateString (
			String baseValue,
			final String operator,
			String dataValue,
			final boolean negate,
			final String relation
		)
	{
		// Operators other than those below, such as lt or between, leave mask at true.
		boolean mask = true;
		
		int operation = this.getOperatorFlag( operator );
		
		// A null base becomes the placeholder, except for is empty and is null, which need the real
		// null. With both values null, eq compares placeholder to placeholder and is true.
		if (baseValue == null && (operation != 11) && (operation != 10) ) {
			baseValue = null_placeholder_string;
		}
		if (dataValue == null) { 
			dataValue = null_placeholder_string; 
		}

		// Type string has a base value, which is the basis of 
		// the evaluation, compared against the data that it is 
		// evaluated against
		switch (operation) {

		// Workflow scope comparisons based on oeration
		case 0:
			if (dataValue.equals( baseValue )) {
				mask = true;
			} else {
				mask = false;
			}
			break;
			
		case 5:
			if (dataValue.equalsIgnoreCase( baseValue )) {
				mask = true;
			} else {
				mask = false;
			}
			break;
	
		case 6:
			// includes, starts with and ends with are false whenever either side was null, so the
			// placeholder text itself never matches.
			if ((!dataValue.equals( null_placeholder_string )) && (!baseValue.equals( null_placeholder_string ))){
				if (baseValue.indexOf( dataValue ) > -1) {
					mask = true;
				} else {
					mask = false;
				} 
			}  else {
				mask = false;
			}
			break;

		case 7:
			if ((!dataValue.equals( null_placeholder_string )) && (!baseValue.equals( null_placeholder_string ))) {
				if (baseValue.startsWith( dataValue )) {
					mask = true;
				} else {
					mask = false;
				} 
			} else {
				mask = false;
			}
			break;

		case 8:
			if ((!dataValue.equals( null_placeholder_string )) && (!baseValue.equals( null_placeholder_string ))) {
				if (baseValue.endsWith( dataValue )) {
					mask = true;
				} else {
					mask = false;
				} 
			} else {
				mask = false;
			}
			break;
	
		case 10:
	        // A null base is kept as null here, so it counts as empty.
	        if ( EboStringMisc.isEmpty( baseValue )) {
	                mask = true;
	        } else {
	                mask = false;
	        }
	        break;
	
		case 11:
			if ( baseValue == null ) {
   				mask = true;
   			} else {
   				mask = false;
   			}
   			break;

		case 12:
			// baseValue cannot be null here because only is empty and is null keep a null base.
			if (!baseValue.equals( dataValue )) {
				mask = true;
			} else {
				mask = false;
			} 
			break;

		default:
			break;
		}

		// Check whether or not we negate the evaluation. Once
		// that has been done, mask the result using the relation
		if (negate) {
			mask = !mask;
		}

		int relationship = -1;
		
		if (relation != null) {
			relationship = this.getRelationFlag( relation );
		}
	
		this.maskEvaluation( mask, relationship );
	}


	// Helper method for timestamp evaluation
	private void evaluateTimestamp (
			final String baseValue,
			final String operator,
			final String dataValue,
			final boolean negate,
			final String relation
		)
	{
		// The base is a date string parsed by parseStringToTimestamp, while the data value must be
		// a number of milliseconds.
		boolean mask = true;
		boolean nulled = false;
		
		int operation = this.getOperatorFlag( operator );
		long value = 0;
		long base = 0;

		// Type timestamp has a base value, which is the basis of 
		// the evaluation, compared against the data that it is 
		// evaluated against
		try {
			// A base without '/' or that fails to parse gives 0 rather than nulled, so it is
			// compared as the epoch instant.
			if (baseValue == null || baseValue.trim().equals( "" ) ) {
				nulled = true;
			} else {
				base = this.parseStringToTimestamp( baseValue );
			}
		} catch ( final NumberFormatException nfe ) {
			nulled = true;
		}

		// An unparsable data value is ignored here and compared as 0 milliseconds.
		try {
			value = new Long( dataValue ).longValue();
		} catch ( final NumberFormatException nfe ) {
		}

		if (nulled) {
			if(operation == 12) {
				mask = true;
			} else {
				mask = false;
			}
		} else {
			Timestamp baseTimestamp = new Timestamp( base );
			Timestamp valueTimestamp = new Timestamp( value );
			// Compare the base value (from the stored data) with our
			// reference information, and if evaluation is valid then it
			// should evaluate to true, otherwise in invalid
			switch (operation) {
	
			// Workflow scope comparisons based on oeration
			case 0:
				// The data value is the subject of each test: lt is true when the data time is
				// before the base time, gt when after, gteq and lteq also accept equal times.
				if (valueTimestamp.equals( baseTimestamp )) {
					mask = true;
				} else {
					mask = false;
				}
			break;
	
			case 1:
				if (valueTimestamp.before( baseTimestamp )) {
					mask = true;
				} else {
					mask = false;
				}
				break;
	
			case 2:
				if (valueTimestamp.after( baseTimestamp )) {
					mask = true;
				} else {
					mask = false;
				} 
				break;
	
			case 3:
				if (valueTimestamp.after( baseTimestamp )
					|| baseTimestamp.equals( valueTimestamp )) {
					mask = true;
				} else {
					mask = false;
				} 
				break;
	
			case 4:
				if (valueTimestamp.before( baseTimestamp )
					|| baseTimestamp.equals( valueTimestamp )) {
					mask = true;
				} else {
					mask = false;
				} 
				break;
		
			case 12:
				if (!valueTimestamp.equals( baseTimestamp )) {
					mask = true;
				} else {
					mask = false;
				}
				break;

			default:
				break;
			}
		}

		// Check whether or not we negate the evaluation. Once
		// that has been done, mask the result using the relation
		if (negate) {
			mask = !mask;
		}

		int relationship = -1;
		
		if (relation != null) {
			relationship = this.getRelationFlag( relation );
		}
	
		this.maskEvaluation( mask, relationship );
	}


	/**
	 * Evaluates a boolean expression; only the equality operators are supported.
	 *
	 * @param baseValue - the value resolved from the scope
	 * @param operator - the operator name
	 * @param dataValue - the value to compare against
	 * @param negate
	 * @param relation
	 */
	private void evaluateBoolean( final String baseValue, 
                                      final String operator, 
                                      final String dataValue, 
                                      final boolean negate, 
                                      final String relation ) {

		// Operators other than eq and not eq leave mask at true.
		boolean mask = true;

		int operation = this.getOperatorFlag( operator );

		// Boolean parsing yields true only for "true" in any letter case; null, empty or any other
		// text gives false.
		boolean nullBase = new Boolean( baseValue ).booleanValue();
		boolean dataBase = new Boolean( dataValue ).booleanValue();
		
		switch (operation) {
			case 0:
				// eq is false for a blank base, even when the data value is also not "true".
				if (baseValue == null || baseValue.trim().equals( "" ) ) {
					mask = false;;
				} else {
					if (nullBase == dataBase) {
						mask = true;
					} else {
						mask = false;
					}
				} 
				break;
	
			case 12:
				// not eq with a blank base skips the test and leaves mask at true.
				if (baseValue != null && !baseValue.trim().equals( "" ) ) {
					if (nullBase != dataBase) {
						mask = true;
					} else {
						mask = false;
					}
				} 
				break;
	
			default:
				break;
		}

		if (negate) {
			mask = !mask;
		}

		int relationship = -1;
		
		if (relation != null) {
			relationship = this.getRelationFlag( relation );
		}
	
		this.maskEvaluation( mask, relationship );
	}

	// Retrieves the flag for the type of an expression element as is 
	// known to this expression processor
	private int getTypeFlag( final String type ) {
		// An unknown or null name gives a null flag, and parsing it throws NumberFormatException.
		final String flag = (String) this.types.get( type );
		return new Integer( flag ).intValue();
	}

	// Retrieves the flag for the operator of an expression element as
	// is known to this expression processor
	private int getOperatorFlag( final String operator ) {
		final String flag = (String) this.operators.get( operator );
		return new Integer( flag ).intValue();
	}

	// Retrieves the flag for the relation of an expression element as
	// is known to this expression processor
	private int getRelationFlag( final String relation ) {
		final String flag = (String) this.relations.get( relation );
		return new Integer( flag ).intValue();
	}

	// Invalidates this evaluation request because it clearly doesn't
	// make any sort of logical sense, and cannot be deemed as a set
	// of valid expressions
	private void illFormedExpression () {
		// No relation is applied, so every earlier result is discarded and the evaluation becomes
		// false.
		this.maskEvaluation( false, -1 );
	}

	// Combines the result with the current evaluation: -1 replaces it,
	// 0 ORs it and 1 ANDs it
	private void maskEvaluation( final boolean mask, final int relation ) {
		// Relation values other than -1, 0 and 1 leave the evaluation unchanged. The field starts
		// as false, so a first expression with "and" always yields false.
		switch (relation) {

		case -1: 
			this.evaluation = mask; 
			break;

		case 0:
			if (this.evaluation || mask) {
				this.evaluation = true; 
			} else {
				this.evaluation = false;
			}
			break;
			
		case 1: 
			if (this.evaluation && mask ) { 
				this.evaluation = true;
			} else {
				this.evaluation = false;
			}
			break;
			
		default:
			break;
		}
	}

	/*
	 * Parses a date string into milliseconds; returns 0 if it
	 * cannot be parsed.
	 */
	private long parseStringToTimestamp (final String setValue) {
		long timestamp = 0;
	     
		try {
	
			// A value with no '/' returns 0 without any parsing attempt.
			if (setValue.indexOf( "/") == -1) {
				return 0;
			}
			
			DateFormat formatter = null;
			// A ':' after the first character selects the date-and-time pattern, otherwise date
			// only; the formatter uses the default time zone and locale.
			if (setValue.indexOf( ":") > 0) {
				formatter =
					new SimpleDateFormat( "MM/dd/yyyy HH:mm:ss" );
			} else {
				formatter =
					new SimpleDateFormat( "MM/dd/yyyy" );
			}
			timestamp = formatter.parse( setValue ).getTime();
			
		} catch( final RuntimeException rex ) {
			return 0;
		} catch ( final ParseException pex ) {
			return 0;
		}
		
		return timestamp;
	}


	/**
	 * Initializes a newly created <code>EboExpressionEvaluator</code> with both
	 * operator and type flag settings so they can be processed.
	 */
	public EboExpressionEvaluator () {
		// The lookup maps must be filled before any evaluate call, since every flag lookup reads
		// them.
		this.initialize();
	}

}
