/*
 * Generates the Java source for an XML Schema simple type, described by an ASTSimpleType, by
 * printing text to a Formatter. writeBean prints the package and class header.
 * writeJavaForSimpleType then picks one of four class shapes: an enumeration, a union, a
 * whitespace-separated list, or a plain wrapper around one value. Helpers for each shape print
 * constructors, setters, parsing, toString, equals and deprecated legacy accessors; getters,
 * hashCode and field declarations come from inherited or ClassWriter helpers. Constraint checks
 * are printed only when the inherited validation flag is on. Generated names such as _value,
 * _patternValN and NAME_TYPE must agree between the helpers that declare them and those that use
 * them.
 */
package com.syrorio.jbroker.tools.xsd2java;

import com.syrorio.jbroker.tools.xsd2java.ast.ASTBaseTypeConstraint;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTClass;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTConstraint;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTField;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTNumericConstraint;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTSimpleType;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTStringBasedConstraint;
import com.syrorio.jbroker.tools.xsd2java.ast.ASTWhiteSpace;
import com.syrorio.jbroker.util.Formatter;
import com.syrorio.jbroker.util.PrimitiveUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * SimpleBeanWriter: writes Java for Simple Types.
 */
public class SimpleBeanWriter extends BeanWriter {
	/**
	 * Used twice: as the name of a generated public int constant whose value is -1, and as the
	 * literal initializer text of the discriminator field. Together these make every new union
	 * instance start out in the unparsed state.
	 */
	private static final String _UNKNOWN = "UNKNOWN";

	public SimpleBeanWriter(Map options) {
		super(options);
	}

	/**
	 * Convenience entry point that builds a writer from the option map and writes one bean.
	 * Because writeBean closes the Formatter, each call consumes its own output.
	 */
	public static void writeBean(ASTSimpleType stype, Map options,
			Formatter out) {
		SimpleBeanWriter writer = new SimpleBeanWriter(options);
		writer.writeBean(stype, out);
	}

	/**
	 * Emission order matters: package, header, extends and implements clauses, then the body
	 * between braces opened with startBlock and closed with endBlock. The shape of the body is
	 * decided entirely by writeJavaForSimpleType.
	 */
	public void writeBean(ASTSimpleType stype, Formatter out) {
		// write package, if any
		if (stype.getPackage() != null && stype.getPackage().length() > 0) {
			out.println("package " + stype.getPackage() + ";");
		}

		// write the class header
		out.println();
		out.print("public ");
		// _final is inherited from BeanWriter and only decides whether the generated class is
		// declared final.
		out.print(_final ? "final class " : "class ");
		out.println(stype.getName());
		// An enumeration never extends its base class; it wraps the base value in a field instead,
		// so only the exception clause can apply to it.
		if (!stype.isEnum()) {

			// A missing base class counts as basic. Only a non-basic base makes the generated
			// class extend another generated type (getSuperClass). In that case an exception type
			// does not also extend java.lang.Exception, since a class can have only one
			// superclass.
			boolean simpleBase = (stype.getBaseClass() != null) ? stype
					.getBaseClass().isBasic() : true;
			if (simpleBase) {
				// simpleBase, handle exception
				if (stype.isException()) {
					out.println("    extends java.lang.Exception");
				}
			} else {
				out.println("    extends " + stype.getSuperClass());
			}
		} else {
			if (stype.isException()) {
				out.println("    extends java.lang.Exception");
			}
		}

		// Printed for every shape, with or without an extends clause, so each generated class is
		// Serializable.
		out.println(" implements java.io.Serializable");
		out.println("{");
		out.startBlock();

		// now write the rest of the class down
		writeJavaForSimpleType(stype, out);
		out.endBlock();
		out.println("}");
		// After the closing brace the Formatter is flushed and then closed, so a caller must not
		// write more to the same Formatter.
		out.flush();
		out.close();
	}

	// --- internal methods

	protected void writeJavaForSimpleType(ASTSimpleType stype, Formatter out) {
		// The checks run in this order, so a type with enumeration values is written as an
		// enumeration even if it is also flagged as a union or a list. Only a type with none of
		// the three becomes a plain wrapper.
		if (stype.getEnums() != null) {
			writeJavaForEnums(stype, out);
		} else if (stype.isUnion()) {
			writeJavaForUnion(stype, out);
		} else if (stype.isList()) {
			writeJavaForList(stype, out);
		} else {
			writeJavaForPlainSimpleType(stype, out);
		}
	}

	private void writeJavaForPlainSimpleType(ASTSimpleType stype, Formatter out) {
		// This content type drives every later choice: the constructor signatures, whether parse
		// is needed, how values are compared, and whether whitespace code is emitted.
		String st = stype.getSimpleContentType();

		// write public constructor
		writeStringConstructor("public", stype, out);
		// A String content type gets only the String constructor. A second constructor taking
		// java.lang.String would repeat the same signature and would not compile.
		if (!st.equals("java.lang.String")) {
			writeBaseTypeConstructor("public", stype, out);
		}

		// write public, readonly getXXX for simple content
		boolean simpleBase = (stype.getBaseClass() != null) ? stype
				.getBaseClass().isBasic() : true;
		// The read-only value getter and the parse, toString, equals, hashCode and legacy methods
		// are emitted only for a basic base. With a generated superclass, these come from that
		// superclass; the string constructor's call to setValue(getValue()) relies on this.
		if (simpleBase) {
			writeBeanReadProperty("value", st, out);
		}

		// write public setXXX method
		ArrayList sconstraints = stype.getStringConstraints();
		// The constraints are split into lexical (string) and other groups. Only whether each
		// group is non-empty reaches the setter, which then decides which validate calls to print.
		ArrayList oconstraints = stype.getNonStringConstraints();
		writeSetValue(stype, (sconstraints.size() != 0),
				(oconstraints.size() != 0), out);

		// write private validate method
		if (_validationRequired) {
			// The validate methods are emitted under the same _validationRequired flag that guards
			// the calls in writeSetValue. This keeps the generated calls and their targets present
			// together.
			writeValidateMethods(stype, sconstraints, oconstraints, out);
		}

		if (simpleBase) {
			// write parse routine
			writeParse(stype, out);

			// write toString routine
			writeToString(stype, out);

			// write equals
			writeEquals(stype, out);

			// write hashCode
			writeHashCode(stype, out);

			// write BC code
			writeBCCode(stype, out);
		}
	}

	protected void writeSetValue(ASTSimpleType stype,
			boolean hasStringContraints, boolean hasOtherContraints, Formatter out) {
		// Fixes the property to value, so the plain type gets a setter named by
		// setMethodName("value") that writes the field _value.
		writeSetValue(stype.getSimpleContentType(), "value", stype,
				hasStringContraints, hasOtherContraints, out);
	}

	protected void writeSetValue(String type, String property,
			ASTSimpleType stype, boolean hasStringContraints,
			boolean hasOtherContraints, Formatter out) {
		// The generated setter runs in this order: null check for object types, lexical
		// validation, value validation, whitespace normalization of String values, then storage.
		// Storage is either the field or super.setValue.
		String setVal = setMethodName(property);
		String fieldName = "_" + property;
		out.println("public void " + setVal + "(" + type + " val) {");
		out.startBlock();

		// Primitive content types cannot be null, so the null check is printed only for object
		// types.
		if (!isPrimitive(type)) {
			out
					.println("if (val == null) throw new IllegalArgumentException(\"can not set null value for simple content\");");
		}

		if (_validationRequired) {
			// Note that if the simple type being written is java.lang.String,
			// and it has string constraints on it, then
			// we do not need to validate it here. But any constraints specified
			// on the base type need to be validated.
			if (hasStringContraints && !type.equals("java.lang.String")) {
				// For array content types, the lexical form checked is produced by the static
				// getContent helper that writeToString emits. For other types, SimpleTypeUtil
				// builds the expression. Boolean content gets no lexical check from this branch.
				if (isArray(type)) {
					out.println("validate(getContent(val));");
				} else if (!type.equals("boolean")) {
					out.println("validate("
							+ SimpleTypeUtil.getSimpleTypeContent(type, "val")
							+ ");");
				}
			}

			// validate non-lexical constraints
			if (hasOtherContraints) {
				// Calls the validate overload for the content type. When the content type is
				// String, this resolves to validate(java.lang.String), because writeValidate emits
				// no second overload for String.
				out.println("validate(val);");
			}

			// normalize whitespace constraint
			if (type.equals("java.lang.String")) {
				// The whitespace code is printed after validation and before the assignment, so
				// the value that is stored is the normalized string.
				writeWhiteSpaceConstraintCode(stype, out);
			}
		}

		boolean useVal = (stype.getBaseClass() != null) ? stype.getBaseClass()
				.isBasic() : true;
		// With a basic base the value is stored in this class's own field. Otherwise it is handed
		// to the superclass setter, which applies that type's own processing.
		if (useVal) {
			out.println(fieldName + " = val;");
		} else {
			out.println("super.setValue(val);");
		}
		out.endBlock();
		out.println("}");
		out.println();
	}

	private void writeToString(ASTSimpleType stype, Formatter out) {
		String type = stype.getSimpleContentType();
		// toString delegates to the static getContent(type) helper, so the setter's lexical
		// validation and toString share one conversion to text.
		out
				.println("public java.lang.String toString() { return getContent(_value); }");
		out.println();
		out.print("protected static java.lang.String getContent(");
		out.print(type);
		out.print(" val) { return ");
		// SimpleTypeUtil supplies the expression that turns a value of the content type into its
		// lexical String.
		out.print(SimpleTypeUtil.getSimpleTypeContent(type, "val"));
		out.println("; }");
		out.println();
	}

	protected void writeGetContent(ASTSimpleType stype, Formatter out) {
		// The legacy getContent is an alias for toString.
		out.println("/**@deprecated since jBroker Web 2.0 use getValue*/");
		out
				.println("public java.lang.String getContent() { return toString(); }");
		out.println();
	}

	private void writeBCCode(ASTSimpleType stype, Formatter out) {
		// write getContent
		writeGetContent(stype, out);

		// Enumerations get only the legacy getter. They have no public setValue for a setContent
		// to call.
		if (stype.isEnum()) {
			return;
		}

		// write setContent
		out.println("/**@deprecated since jBroker Web 2.0, use <code>setValue</code>*/");
		out.print("public void setContent(java.lang.String val) {");
		// For a type named Age with int content, this emits setContent(String val) { setValue(new
		// <package>.Age(val).getValue()); }. Building the temporary instance parses the string and
		// runs the constructor's checks before the value is set again through this object's
		// setter.
		out.println(" setValue(new " + stype.fullName() + "(val).getValue()"
				+ "); }");
		out.println();
	}

	/**
	 * Writes whiteSpace constraint code that is used to do whiteSpace
	 * processing while setting the value.
	 */
	protected void writeWhiteSpaceConstraintCode(ASTSimpleType stype,
			Formatter out) {
		// -1 means the type carries no whiteSpace constraint, and then nothing is emitted.
		int i = stype.getConstraintPosition("whiteSpace");
		if (i == -1) {
			return; // no whiteSpace constraint
		}
		ASTConstraint _con = (ASTConstraint) stype.getConstraints().get(i);
		ASTWhiteSpace whiteSpace = (ASTWhiteSpace) _con;

		// The whitespace constraint prints its own normalizing code, operating on the generated
		// variable val and using the content type.
		whiteSpace.writeConstraintCode("val", stype.getSimpleContentType(), out);
	}

	protected void writeValidateMethods(ASTSimpleType stype,
			ArrayList sconstraints, ArrayList oconstraints, Formatter out) {
		// Both methods are printed in sequence. validate(String) always comes first; writeValidate
		// adds the constraint fields and, for non-String content, the typed overload.
		writeValidateString(stype, sconstraints, out);
		writeValidate(stype, oconstraints, out);
	}

	protected void writeValidateString(ASTSimpleType stype,
			ArrayList constraints, Formatter out) {
		out.println("private void validate(java.lang.String val) {");
		out.startBlock();
		// Non-pattern lexical checks are printed first. Base type constraints are added only when
		// the content itself is a String. The pattern group comes last because each pattern check
		// returns early on a match, which would skip any checks printed after it.
		writeConstraintsCode(stype, constraints, out);
		if (stype.getSimpleContentType().equals("java.lang.String")) {
			writeConstraintsCode(stype, stype.getBaseTypeConstraints(), out);
		}
		writePatternConstraints(stype, constraints, out);
		out.endBlock();
		out.println("}");
		out.println();
	}

	protected void writeValidate(ASTSimpleType stype, ArrayList constraints,
			Formatter out) {
		// first write validation fields needed for constraints
		writeConstraintFields(stype, out);

		String st = stype.getSimpleContentType();
		// With String content, validate(java.lang.String) already exists. A second method with the
		// same signature would not compile.
		if (st.equals("java.lang.String")) {
			return;
		}
		// now write validate code
		out.println("private void validate(" + st + " val) {");
		out.startBlock();
		writeConstraintsCode(stype, constraints, out);
		out.endBlock();
		out.println("}");
		out.println();
	}

	protected void writeConstraintFields(ASTSimpleType stype, Formatter out) {
		String type = stype.getSimpleContentType();
		ArrayList constraints = stype.getConstraints();
		// Walks every constraint of the type, not only the split lists. Each declared field is
		// named "_" + getName() + "Val", the same name writeNumericConstraint uses when it reads
		// the value.
		int n = constraints.size();
		// k counts only pattern constraints, in list order, so the first pattern field gets suffix
		// 0. writePatternConstraints numbers its _patternVal references the same way, starting at
		// zero in list order.
		for (int i = 0, k = 0; i < n; i++) {
			ASTConstraint con = (ASTConstraint) constraints.get(i);
			String fieldName = "_" + con.getName() + "Val";
			String def = con.getValue();
			// Base-type constraints print their own code and need no field.
			if (con.isBaseTypeBased()) {
				continue;
			} else if (con.isNumeric()) {
				// For a primitive type, the raw constraint value becomes the initializer directly.
				// For example, an int constraint named minInclusive with value 5 gives a field
				// _minInclusiveVal initialized to 5. For object types, the initializer is a
				// constructor call taking the value as a string.
				if (!PrimitiveUtil.isPrimitive(type)) {
					def = "new " + type + "(\"" + def + "\");";
				}
			} else if (con.isStringBased()) {
				// Lexical constraints get a field only when they are patterns; other lexical
				// constraints print their checks inline. The continue skips the generic field
				// write for all lexical constraints.
				if (((ASTStringBasedConstraint) con).isPattern()) {
					writePatternField(fieldName, def, k++, out);
				}
				continue;
			}
			ClassWriter.writeField("private", fieldName, type, def, true, true,
					out);
		}
		out.println();
	}

	/**
	 * Declares the field numbered index, initialized by calling a static getPatternN accessor. The
	 * accessor constructs the Regex and converts any Throwable into IllegalArgumentException.
	 * Returns the constructor expression that was printed.
	 */
	private static String writePatternField(String fName, String v, int index,
			Formatter out) {
		String value;

		// Write field
		ClassWriter.writeField("private", fName + index,
				"com.syrorio.jbroker.util.regex.Regex", "getPattern" + index
						+ "()", true, true, out);

		// Define accessor
		out.println("protected static com.syrorio.jbroker.util.regex.Regex "
				+ "getPattern" + index + "() {");
		out.startBlock();
		// The constraint value goes through the inherited escape helper before being placed inside
		// a Java string literal.
		value = "new com.syrorio.jbroker.util.regex.Regex(\"" + escape(v) + "\")";
		out.print("try {");
		out.print("return " + value + ";");
		out.println("} catch (Throwable e) {");
		out.startBlock();
		out
				.println("throw new IllegalArgumentException(\"invalid regular expression: \"+e.getMessage());");
		out.endBlock();
		out.println("}");
		out.endBlock();
		out.println("}");
		out.println();
		return value;
	}

	protected void writeConstraintsCode(ASTSimpleType stype,
			ArrayList constraints, Formatter out) {
		int n = constraints.size();
		for (int i = 0; i < n; i++) {
			ASTConstraint con = (ASTConstraint) constraints.get(i);
			// Patterns are skipped here and printed together by writePatternConstraints, because
			// any single match must accept the value.
			if (con.isPattern()) {
				// pattern contraints need to be grouped together
				continue;
			}
			// Dispatch order matters: lexical, then base type, then everything else, which is cast
			// to ASTNumericConstraint. A constraint matching none of the first two must therefore
			// be numeric.
			if (con.isStringBased()) {
				writeStringBasedConstraint(stype,
						(ASTStringBasedConstraint) con, out);
			} else if (con.isBaseTypeBased()) {
				writeBaseTypeConstraint(stype, ((ASTBaseTypeConstraint) con),
						out);
			} else {
				writeNumericConstraint(stype, (ASTNumericConstraint) con, out);
			}
		}
	}

	protected void writePatternConstraints(ASTSimpleType stype,
			ArrayList constraints, Formatter out) {
		// Group all the pattern constraints together
		int pCount = -1;
		int n = constraints.size();

		String sb = "";

		for (int i = 0; i < n; i++) {
			ASTConstraint con = (ASTConstraint) constraints.get(i);
			if (con.isPattern()) {
				// Collects the pattern texts, each followed by a comma, for the error message. For
				// two patterns A and B, sb becomes "A,B,", and the trailing comma is removed later
				// to give "A,B".
				sb = sb + con.getValue();
				sb = sb + ",";
				pCount++;
				if (pCount == 0) {
					out.println("//pattern constraint check");
				}
				String v = stype.getSimpleContentType();
				v = "_patternVal" + (pCount);
				// Each check returns on a match, so the value is accepted if any one pattern
				// matches. The exception is reached only when every pattern fails.
				out.println("if (" + v + ".match(val)) return;");
			}
		}
		// No patterns means pCount is still -1, and no throw is printed, so the method simply
		// falls through.
		if (pCount != -1) {
			// see if we have pattern constraint(s), throw exception
			// note if these are validated and switched on then the last
			// exception will be thrown

			if (sb.length() > 0) {
				sb = sb.substring(0, sb.length() - 1);
			}

			out
					.println("throw new IllegalArgumentException(\"invalid content: \"+val"
							+ "+\": as per pattern constraint: "
							+ escape(sb) + "\");");
			out.println();
		}
	}

	protected void writeStringBasedConstraint(ASTSimpleType stype,
			ASTStringBasedConstraint str, Formatter out) {
		// Whitespace is not a check; the setter applies it as normalization, so it prints nothing
		// here.
		if (str.isWhiteSpace()) {
			return;
		}
		writeBaseTypeConstraint(stype, str, out);
	}

	protected void writeBaseTypeConstraint(ASTSimpleType stype,
			ASTConstraint con, Formatter out) {
		String contentType = stype.getSimpleContentType();
		// The constraint writes its own check against the generated variable val, using the
		// content type.
		con.writeConstraintCode("val", contentType, out);
	}

	protected void writeNumericConstraint(ASTSimpleType stype,
			ASTNumericConstraint num, Formatter out) {
		String type = stype.getSimpleContentType();
		String fieldName = "_" + num.getName() + "Val";

		// The emitted statement throws when the comparison holds. The operator supplied by the
		// constraint therefore describes the rejected case, compared against the field written by
		// writeConstraintFields.
		String comp = getComparisonCode("val", num.getComparisonOperator(),
				fieldName, type);
		out
				.println("if (" + comp
						+ ") throw new IllegalArgumentException("
						+ "\"invalid content as per " + num.getName()
						+ " constraint: \"+val);");
		out.println();
	}

	protected String getComparisonCode(String val, String op, String field,
			String type) {
		// Primitive types use Java operators directly. For example, val, ">=", _maxVal and int
		// give "val >= _maxVal". Object types go through compareTo.
		if (PrimitiveUtil.isPrimitive(type)) {
			return val + " " + op + " " + field;
		}

		if (op.equals(">")) {
			// For example, a java.math.BigInteger value with ">" gives "val.compareTo(_maxVal) ==
			// 1".
			return val + ".compareTo(" + field + ") == 1";
		}
		if (op.equals(">=")) {
			return val + ".compareTo(" + field + ") >= 0";
		}
		if (op.equals("<")) {
			return val + ".compareTo(" + field + ") == -1";
		}
		if (op.equals("<=")) {
			return val + ".compareTo(" + field + ") <= 0";
		}
		if (op.equals("=")) {
			return val + ".compareTo(" + field + ") == 0";
		}
		// An unknown operator stops code generation with an Error instead of emitting broken
		// source.
		throw new Error("invalid comparison operator: " + op);
	}

	/**
	 * Emits an instance fromString that simply delegates to the generated valueOf.
	 */
	protected void writeFromString(ASTSimpleType stype, Formatter out) {
		out.print("public ");
		out.print(stype.fullName());
		out.print(" fromString(");
		out.print("java.lang.String");
		out.println(" value) { ");
		out.startBlock();
		out.println("return valueOf(value);");
		out.endBlock();
		out.println("}");
		out.println();
	}

	/**
	 * The emitted valueOf builds a new instance through the String constructor, so it runs the
	 * same null check, parse and setter.
	 */
	protected void writeValueOf(ASTSimpleType stype, Formatter out) {
		out.print("public ");
		out.print(stype.fullName());
		out.print(" valueOf(");
		out.print("java.lang.String");
		out.println(" value) { ");
		out.startBlock();
		out.print(stype.fullName());
		out.print(" val = ");
		out.print("new ");
		out.print(stype.fullName());
		out.println("(value);");
		out.println("return val;");
		out.endBlock();
		out.println("}");
		out.println();
	}

	protected void writeStringConstructor(String type, ASTSimpleType stype,
			Formatter out) {
		out.println(type + " " + stype.getName() + "(java.lang.String value) {");
		out.startBlock();
		String param = "value";
		// Checks for a basic base, treating a null base class as basic.
		if (stype.getBaseClass() == null ? true : stype.getBaseClass()
				.isBasic()) {
			// The null check comes before parse, so a null argument is reported as an
			// IllegalArgumentException from this check.
			out
					.println("if (value == null) throw new IllegalArgumentException(\"can not instantiate simple type with null value\");");
			String stype_type = stype.getSimpleContentType();
			// Non-String content is parsed into a local cVal by the generated parse method, then
			// passed to the setter so validation still runs.
			if (!stype_type.equals("java.lang.String")) {
				param = "cVal";
				out.println(stype_type + " " + param + " = parse(value);");
			}
			out.println("setValue(" + param + ");");
		} else {
			// super(value) must be the first statement of a Java constructor, so here the null
			// check follows it. setValue(getValue()) then passes the value stored by the
			// superclass back through this class's setter, which applies this class's checks
			// before calling super.setValue.
			out.println("super(value);");
			out
					.println("if (value == null) throw new IllegalArgumentException(\"can not instantiate simple type with null value\");");
			out.println("setValue(getValue());");
		}
		out.endBlock();
		out.println("}");
		out.println();
	}

	protected void writeBaseTypeConstructor(String mod, ASTSimpleType stype,
			Formatter out) {
		String stype_type = stype.getSimpleContentType();
		out.println(mod + " " + stype.getName() + "(" + stype_type
				+ " value) {");
		out.startBlock();
		// As in the String constructor, the superclass call has to come first when the base is a
		// generated type.
		if (!(stype.getBaseClass() == null ? true : stype.getBaseClass()
				.isBasic())) {
			out.println("super(value);");
		}
		if (!isPrimitive(stype_type)) {
			out
					.println("if (value == null) throw new IllegalArgumentException(\"can not instantiate simple type with null value\");");
		}
		// Construction from a typed value goes through setValue, so the same validation applies as
		// when setting the value later.
		out.println("setValue(value);");
		out.endBlock();
		out.println("}");
		out.println();
	}

	protected void writeParse(ASTSimpleType stype, Formatter out) {
		String type = stype.getSimpleContentType();
		// String content needs no conversion, and the String constructor passes the argument
		// straight to setValue.
		if (type.equals("java.lang.String")) {
			return;
		}

		out.println("private " + type + " parse(java.lang.String val) {");
		out.startBlock();
		String var = "cVal";
		out.print("return ");
		// SimpleTypeUtil provides the expression that builds a value of the content type from the
		// string.
		out.print(SimpleTypeUtil.getNewSimpleType(type, "val"));
		out.println(";");
		out.endBlock();
		out.println("}");
		out.println();
	}

	protected void writeJavaForEnums(ASTSimpleType stype, Formatter out) {
		out.println();
		// The enumeration wraps a single _value of its base class type. The fields, fromValue,
		// toString and equals all compare against this field.
		ClassWriter.writeField("private", "_value", stype.getBaseClass()
				.fullName(), null, out);
		out.println();
		// The constructor is protected, so code outside the package or subclasses gets instances
		// through the constant fields, fromValue or fromString.
		writeEnumConstructor("protected", stype, out);
		out.println();
		writeEnumConstantFields(stype, out);
		out.println();
		writeEnumFromValue(stype, out);
		out.println();
		writeEnumFromString(stype, out);
		out.println();
		out.println();
		writeGetMethod("_value", false, "value", stype.getBaseClass()
				.fullName(), out);
		out.println();
		writeEnumtoString(stype, out);
		out.println();
		writeEnumequals(stype, out);
		out.println();
		writeHashCode(stype, out);
	}

	/**
	 * Accepts the enumeration type or any subclass. It then compares the wrapped values with ==
	 * for primitive base types and equals otherwise.
	 */
	protected void writeEnumequals(ASTSimpleType stype, Formatter out) {
		out.println("public boolean equals(java.lang.Object obj) {");
		out.startBlock();
		out.println("if (obj == null) return false;");
		out.println("if (!(" + stype.fullName()
				+ ".class.isAssignableFrom(obj.getClass()))) return false;");
		out.println(stype.fullName() + " object = (" + stype.fullName()
				+ ") obj;");
		String baseType = stype.getBaseClass().fullName();
		if (isPrimitive(baseType)) {
			out.println("return (object.getValue() == this.getValue());");
		} else {
			out.println("return object.getValue().equals(this.getValue());");
		}
		out.endBlock();
		out.println("}");
		out.println();
	}

	protected void writeEnumtoString(ASTSimpleType stype, Formatter out) {
		String baseType = stype.getBaseClass().fullName();

		// A primitive base maps back to the XML local name by comparing _value with each _NAME
		// constant in turn. A value that matches none throws.
		if (isPrimitive(baseType)) {
			out.println("public java.lang.String toString() {");
			out.startBlock();
			ArrayList enums = stype.getEnums();
			for (int i = 0; i < enums.size(); i++) {
				ASTField en = (ASTField) enums.get(i);
				String name = en.getName();
				String rawValue = en.getXMLName().getLocalPart();
				out.println("if (_" + name + " == _value ) return \""
						+ rawValue + "\";");
			}
			out
					.println("throw new java.lang.IllegalArgumentException(\"not in enumeration\");");
			out.endBlock();
			out.println("}");
		} else {
			out.print("public java.lang.String toString() { return ");
			out.print("_value.toString()");
			out.println("; }");
		}
	}

	/**
	 * A linear search over the constants that returns the shared constant instance. For equal
	 * values it hands back the same object rather than a new one.
	 */
	protected void writeEnumFromValue(ASTSimpleType stype, Formatter out) {
		String baseType = stype.getBaseClass().fullName();
		boolean primitive = isPrimitive(baseType);

		out.println("public static " + stype.fullName() + " fromValue("
				+ stype.getBaseClass().fullName() + " value) {");
		out.startBlock();
		if (!primitive) {
			// Only object base types can be null, so the check is skipped for primitives.
			out
					.println("if (value == null) throw new java.lang.IllegalArgumentException"
							+ "(\"can not instantiate enumeration with null value\");");
		}
		ArrayList enums = stype.getEnums();
		for (int i = 0; i < enums.size(); i++) {
			ASTField en = (ASTField) enums.get(i);
			String name = en.getName();
			String cName = "_" + en.getName();
			String rawValue = en.getXMLName().getLocalPart();

			// Primitive base values are compared with ==, object base values with equals on the
			// _NAME constants.
			if (primitive) {
				out.println("if (value == " + cName + ") " + "return " + name
						+ ";");
			} else {
				out.println("if (value.equals(" + cName + ")) " + "return "
						+ name + ";");
			}
		}
		out
				.println("throw new java.lang.IllegalArgumentException(\">\"+value+\"< not in enumeration\");");
		out.endBlock();
		out.println("}");
		out.println();
	}

	/**
	 * Matches the argument exactly, with String.equals, against each enumeration value's XML local
	 * name. The match is case sensitive, and surrounding whitespace is not trimmed.
	 */
	protected void writeEnumFromString(ASTSimpleType stype, Formatter out) {
		String baseType = "java.lang.String";

		out.println("public static " + stype.fullName() + " fromString("
				+ baseType + " value) {");
		out.startBlock();
		out
				.println("if (value == null) throw new java.lang.IllegalArgumentException"
						+ "(\"can not instantiate enumeration with null value\");");
		ArrayList enums = stype.getEnums();
		for (int i = 0; i < enums.size(); i++) {
			ASTField en = (ASTField) enums.get(i);
			String name = en.getName();
			String rawValue = en.getXMLName().getLocalPart();

			out.println("if (value.equals(\"" + rawValue + "\"))" + " return "
					+ name + ";");
		}
		out
				.println("throw new java.lang.IllegalArgumentException(\">\"+value+\"< not in enumeration\");");

		out.endBlock();
		out.println("}");
		out.println();
	}

	protected void writeEnumConstantFields(ASTSimpleType stype, Formatter out) {
		ArrayList enums = stype.getEnums();
		for (int i = 0; i < enums.size(); i++) {
			ASTField en = (ASTField) enums.get(i);
			String name = en.getName();
			String rawValue = en.getXMLName().getLocalPart();
			out.println();
			String baseType = stype.getBaseClass().fullName();

			/* Field initialized with an instance of BaseType for this enum */
			String qVal = '"' + rawValue + '"';
			String value = SimpleTypeUtil.getNewSimpleType(baseType, qVal);
			// Each base-value field is written before the field that wraps it, because the
			// wrapper's initializer reads _NAME.
			ClassWriter.writeField("public", "_" + name, baseType, value, true,
					true, false, out);

			/* Field initialized with an instance of stype */
			value = "new " + stype.getName() + "(_" + name + ")";
			ClassWriter.writeField("public", name, stype.getName(), value,
					true, true, out);
		}
	}

	protected void writeEnumConstructor(String modifier, ASTSimpleType stype,
			Formatter out) {
		String baseType = stype.getBaseClass().fullName();

		/* Constructor taking the base type value */
		out.print(modifier);
		out.print(" ");
		out.print(stype.getName());
		out.print("(");
		out.print(baseType);
		out.println(" value) {");
		out.startBlock();
		// Only stores the value. Whether it belongs to the enumeration is checked by fromValue and
		// fromString, not here.
		out.println("_value = value;");
		out.endBlock();
		out.println("}");
		out.println();
	}

	/**
	 * Accepts the type or a subclass, then compares the _value fields: == for primitive content,
	 * equals otherwise.
	 */
	protected void writeEquals(ASTSimpleType stype, Formatter out) {
		out.println("public boolean equals(java.lang.Object object) {");
		out.startBlock();
		out.println("if (object == null) return false;");
		out.println("if (!(" + stype.fullName()
				+ ".class.isAssignableFrom(object.getClass()))) return false;");
		out.println(stype.fullName() + " obj = (" + stype.fullName()
				+ ") object;");
		out.println();
		if (PrimitiveUtil.isPrimitive(stype.getSimpleContentType())) {
			out.println("return (_value == obj._value);");
		} else {
			out.println("return obj._value.equals(_value);");
		}
		out.endBlock();
		out.println("}");
		out.println();
	}

	// ---- Union

	private void writeJavaForUnion(ASTSimpleType stype, Formatter out) {
		// Declares the sentinel constant UNKNOWN as -1. Member type indices start at 0, so the
		// sentinel never collides with a real member.
		ClassWriter.writeField("public static final", _UNKNOWN, "int", "-1",
				out);
		out.println();
		// The discriminator records which member currently holds the value. UNKNOWN means only the
		// raw string in _union_value is set.
		ClassWriter.writeField("private ", "_union_value_discriminator", "int",
				_UNKNOWN, out);
		out.println();
		writeGetMethod("_union_value_discriminator", false,
				"unionValueDiscriminator", "int", out);
		out.println();
		writeUnionMethods(stype, out);
		out.println();
		writeUnionEquals(stype, out);
		out.println();
		writeHashCode(stype, out);
		out.println();
		// write union BC Code
		writeUnionBCCode(stype, out);
		out.println();
	}

	private void writeUnionMethods(ASTSimpleType stype, Formatter out) {
		writeUnionStringConstructor(stype, out);
		out.println();

		// getUnionMemberTypes returns two parallel arrays: the member types at index 0 and the
		// member names at index 1. Position i pairs a type with its name and gives it the _TYPE
		// constant value i.
		Object[][] types = stype.getUnionMemberTypes();
		Object[] memberTypes = types[0];
		Object[] memberNames = types[1];
		String memberType;
		String memberName;
		for (int i = 0; i < memberTypes.length; i++) {
			ASTSimpleType sstype = (ASTSimpleType) memberTypes[i];
			memberType = sstype.fullName();
			memberName = (String) memberNames[i];
			boolean isString = "java.lang.String".equals(memberType);

			// write private field
			ClassWriter.writeField("private", '_' + memberName + "_value",
					memberType, null, out);
			out.println();
			// write field identifying the member type
			ClassWriter.writeField("public static final", memberName
					.toUpperCase()
					+ "_TYPE", "int", "" + i, out);
			out.println();
			// A String member gets no typed constructor, because it would repeat the signature of
			// the String constructor that holds the raw union text.
			if (!isString) {
				// write constructor for this type if it is not a string
				writeUnionConstructor(memberType, memberName, stype, out);
				out.println();
			}
			// write public field getter
			writeUnionGetMethod(memberType, memberName, stype, out);
			out.println();
			// write public field setter
			writeUnionSetMethod(memberType, memberName, stype, out);
			out.println();

			/** write parse method for the member */
			writeUnionParseMethod(sstype, memberName, stype, out);
			out.println();
		}
		// private string that contains the union value.
		ClassWriter.writeField("private", "_union_value", "java.lang.String",
				null, out);
		out.println();
		// write union toString method
		writeUnionToString(stype, out);
		out.println();
	}

	private void writeUnionConstructor(String type, String name,
			ASTSimpleType stype, Formatter out) {
		String setName = setMethodName(name);

		out.print("public ");
		out.print(stype.getName());
		out.print('(');
		out.print(type);
		out.println(" value) {");
		out.startBlock();
		// Routes through the member's setter, so the discriminator is set along with the value.
		out.print(setName);
		out.println("(value);");
		out.endBlock();
		out.println("}");
		out.println();
	}

	private void writeUnionStringConstructor(ASTSimpleType stype, Formatter out) {
		out.print("public ");
		out.print(stype.getName());
		out.print('(');
		out.print("java.lang.String");
		out.println(" value) {");
		out.startBlock();
		out
				.println("if (value == null) throw new IllegalArgumentException(\"can not instantiate simple type with null value\");");
		// Stores only the text. The discriminator keeps its UNKNOWN initializer until a typed
		// getter or setter picks a member.
		out.println("_union_value = value;");
		out.endBlock();
		out.println("}");
		out.println();
	}

	private void writeUnionGetMethod(String type, String name,
			ASTSimpleType stype, Formatter out) {
		String getName = getMethodName(name);
		String setName = setMethodName(name);
		String typeField = name.toUpperCase() + "_TYPE";
		String parseName = "parse_" + name;
		String valueField = "_" + name + "_value";

		out.print("public ");
		out.print(type);
		out.print(' ');
		out.print(getName);
		out.println("() {");
		out.startBlock();

		// if the member type is currently set then return it
		out.println("if (_union_value_discriminator == " + typeField
				+ ") return " + valueField + ";");

		// check if union contents has not been parsed.
		out
				.println("if (_union_value_discriminator == " + _UNKNOWN
						+ ") {");
		out.startBlock();

		// if member type is String then set the value to
		// _union_value
		if ("java.lang.String".equals(type)) {
			// A String member takes the raw text directly. Other members go through their
			// parse_name method, which reports a failure as IllegalArgumentException.
			out.println(setName + "(_union_value);");
		} else {
			// convert contents to specified member type and set the
			// value
			out.println(setName + '(' + parseName + "(_union_value));");
		}
		out.println("return " + valueField + ";");

		out.endBlock();
		out.println("}");
		out.println("throw new IllegalArgumentException(\"union type is not "
				+ type + "\");");

		out.endBlock();
		out.println("}");
	}

	private void writeUnionSetMethod(String type, String name,
			ASTSimpleType stype, Formatter out) {
		String setName = setMethodName(name);
		String typeField = name.toUpperCase() + "_TYPE";
		String valueField = "_" + name + "_value";

		out.print("public void ");
		out.print(setName);
		out.print(" (");
		out.print(type);
		out.println(" value) {");
		out.startBlock();
		// set value
		out.println(valueField + " = value;");
		// set union type
		out.println("_union_value_discriminator = " + typeField + ";");
		out.endBlock();
		out.println("}");
	}

	private void writeUnionParseMethod(ASTSimpleType memberType, String name,
			ASTSimpleType stype, Formatter out) {
		String type = memberType.fullName();
		String parseName = "parse_" + name;

		// write parse method for the member type
		out.print("private ");
		out.print(type);
		out.print(' ');
		out.print(parseName);
		out.println("(java.lang.String value) {");
		out.startBlock();
		out.println("try {");
		out.startBlock();
		// check if it is a enumeration
		out.print("return ");
		// An enumeration member converts through its generated fromString. Other members are built
		// by SimpleTypeUtil. Any Throwable is rethrown as IllegalArgumentException with the same
		// message.
		if (memberType.isEnum()) {
			out.print(type + ".fromString(value)");
		} else {
			out.print(SimpleTypeUtil.getNewSimpleType(type, "value"));
		}
		out.println(';');
		out.endBlock();
		out.println("} catch(Throwable e) {");
		out.startBlock();
		out
				.println("throw new IllegalArgumentException(e.getMessage());");
		out.endBlock();
		out.println("}");
		out.endBlock();
		out.println("}");
	}

	private void writeUnionToString(ASTSimpleType stype, Formatter out) {
		Object[][] types = stype.getUnionMemberTypes();

		out.println("public java.lang.String toString() { ");
		out.startBlock();
		// check what the value discriminator is set to and return the
		// value based on it
		out.println("switch(_union_value_discriminator) {");
		out.startBlock();
		Object[] memberTypes = types[0];
		Object[] memberNames = types[1];
		for (int i = 0, k = memberTypes.length; i < k; i++) {
			String type = ((ASTClass) memberTypes[i]).fullName();
			String name = (String) memberNames[i];
			String typeField = name.toUpperCase() + "_TYPE";
			// write getter for member type
			String getName = getMethodName(name);

			out.print("case ");
			out.print(typeField);
			out.print(": return ");
			out.print(SimpleTypeUtil.getSimpleTypeContent(type, getName
					+ "()"));
			out.println(";");
		}
		out.endBlock();
		out.println("}");
		// if none of them are set then return _union_value
		out.println("return _union_value;");
		out.endBlock();
		out.println("}");
		out.println();
	}

	private void writeUnionEquals(ASTSimpleType stype, Formatter out) {
		Object[][] types = stype.getUnionMemberTypes();
		out.println("public boolean equals(java.lang.Object object) { ");
		out.startBlock();
		out.println("if (object == null) return false;");
		// Equality compares string forms only, so any non-null object with the same toString
		// counts as equal. List types reuse this method.
		out.println("return this.toString().equals(object.toString());");
		out.endBlock();
		out.println("}");
		out.println();
	}

	private void writeUnionBCCode(ASTSimpleType stype, Formatter out) {
		// getValue: returns toString()
		out.println("/**@deprecated since jBroker Web 2.0*/");
		out.println("public java.lang.String getValue() { return toString();  }");
		out.println();

		// setValue: sets value to _union_value
		out.println("/**@deprecated since jBroker Web 2.0*/");
		// Resets the union to the raw-text state, so the next typed getter parses the new text
		// again.
		out.println("public void setValue(java.lang.String val) {");
		out.startBlock();
		out.println("_union_value = val;");
		out.println("_union_value_discriminator = " + _UNKNOWN + ";");
		out.endBlock();
		out.println("}");
		out.println();

		// getContent and setContent are then printed as aliases of the deprecated getValue and
		// setValue.
		writeSimpleBCCode(stype, out);
	}

	private void writeSimpleBCCode(ASTSimpleType stype, Formatter out) {
		// write the getContent() which really is the getValue
		out.println("/**@deprecated since jBroker Web 2.0 use getValue*/");
		out
				.println("public java.lang.String getContent() { return getValue(); }");
		out.println();

		// setContent(val) which really is setValue
		out.println("/**@deprecated since jBroker Web 2.0 use setValue*/");
		out
				.println("public void setContent(java.lang.String val) { setValue(val); }");
		out.println();
	}

	// --- List
	private void writeJavaForList(ASTSimpleType stype, Formatter out) {
		// The list stores its value as an array of the item type. For example, item type int gives
		// an int[] field _value.
		String ltype = stype.getListItemType();
		String atype = ltype + "[]";

		// write constructors
		writeListConstructors(stype, out);
		out.println();

		// read only getValue
		writeBeanReadProperty("value", atype, out);
		out.println();

		// setValue
		writeListSetValue(stype, out);
		out.println();

		// write parse: converts string into array[]
		writeListParse(stype, out);
		out.println();

		// write toString: returns contents of array separated by space
		writeListToString(stype, out);

		// write equals
		out.println();
		// Lists reuse the union equals, which compares the space-joined string forms.
		writeUnionEquals(stype, out);

		// write hashCode
		out.println();
		writeHashCode(stype, out);

		// write legacy code
		out.println();
		writeListBCCode(stype, out);

		out.println();
	}

	private void writeListConstructors(ASTSimpleType stype, Formatter out) {
		writeListArrayConstructor(stype, out);
		writeListStringConstructor(stype, out);
	}

	private void writeListArrayConstructor(ASTSimpleType stype, Formatter out) {
		String atype = stype.getListItemType() + "[]";
		out.print("public ");
		out.print(stype.getName());
		out.print('(');
		out.print(atype);
		// The array constructor only rejects null through setValue; it does not parse or copy the
		// array.
		out.print(" value) { setValue(value); }");
		out.println();
	}

	private void writeListStringConstructor(ASTSimpleType stype, Formatter out) {
		out.print("public ");
		out.print(stype.getName());
		out.print('(');
		out.print("java.lang.String");
		// The String constructor parses the text into an array first, then stores it through the
		// same setter.
		out.print(" value) { setValue(parse(value)); }");
		out.println();
	}

	private void writeListParse(ASTSimpleType stype, Formatter out) {
		String ltype = stype.getListItemType();
		String atype = ltype + "[]";

		out.print("private ");
		out.print(atype);
		out.println(" parse(java.lang.String value) {");
		out.startBlock();
		out.println("try {");
		out.startBlock();

		// break the value into tokens and convert them to the specified type
		out.println("value = value.trim();");
		out.println("java.util.StringTokenizer st = "
				+ "new java.util.StringTokenizer(value, \" \");");
		out.println("java.util.ArrayList tokens = new java.util.ArrayList();");
		out.println("while(st.hasMoreTokens())");
		out.startBlock();
		out.println("tokens.add(st.nextToken());");
		out.endBlock();
		out.println("int len = tokens.size();");
		String newArr = ltype + "[len]";
		// Appending [len] to byte[] would give byte[][len], which is not valid Java. The array of
		// byte arrays is therefore created as new byte[len][].
		if (ltype.equals("byte[]")) {
			newArr = "byte[len][]";
		}
		out.println(atype + " array = new " + newArr + ";");
		out.println("for (int i=0; i < len; i++) {");
		out.startBlock();
		out.print("array[i] = ");
		out.print(SimpleTypeUtil.getNewSimpleType(ltype,
				"(java.lang.String)tokens.get(i)"));
		out.println(';');
		out.endBlock();
		out.println("}");
		out.println("return array;");

		out.endBlock();
		// Any failure while converting a token is rethrown as IllegalArgumentException carrying
		// the original message.
		out.println("} catch(Throwable e) {");
		out.startBlock();
		out.println("throw new IllegalArgumentException(e.getMessage());");
		out.endBlock();
		out.println("}");
		out.endBlock();
		out.println("}");
	}

	/**
	 * write setXXX method
	 */
	protected void writeListSetValue(ASTSimpleType stype, Formatter out) {
		String ltype = stype.getListItemType();
		String atype = ltype + "[]";

		// write simple implementation for setValue
		out.println("public void setValue(" + atype + " val) {");
		out.startBlock();
		out
				.println("if (val == null) throw new IllegalArgumentException(\"can not set null value for simple content\");");
		// Stores the array reference given; item-level constraints are not checked here.
		out.println("_value = val;");
		out.endBlock();
		out.println("}");
		out.println();
	}

	private void writeListToString(ASTSimpleType stype, Formatter out) {
		String ltype = stype.getListItemType();
		String atype = ltype + "[]";

		out
				.println("public java.lang.String toString() {  return getContent(_value); }");
		out.println();
		out.println("protected static java.lang.String getContent(" + atype
				+ " val) {");
		out.startBlock();
		out.println("java.lang.StringBuffer sb = "
				+ "new java.lang.StringBuffer();");
		out.println("for (int i=0; i < val.length; i++) {");
		out.startBlock();
		out.print("sb.append(");
		out.print(SimpleTypeUtil.getSimpleTypeContent(ltype, "val[i]"));
		out.println(");");
		// The break before the separator means spaces go only between items. For example, [1, 2,
		// 3] becomes "1 2 3", and an empty array becomes "".
		out.println("if (i == val.length -1) break;");
		out.println("sb.append(' ');");
		out.endBlock();
		out.println("}");
		out.println("return new java.lang.String(sb);");
		out.endBlock();
		out.println("}");
		out.println();
	}

	private void writeListBCCode(ASTSimpleType stype, Formatter out) {
		// write getContent
		out.println("/**@deprecated since jBroker Web 2.0 use getValue*/");
		out
				.println("public java.lang.String getContent() { return toString(); }");
		out.println();

		out.println("/**@deprecated since jBroker Web 2.0 use setValue*/");
		// The legacy setContent parses the text the same way the String constructor does.
		out
				.println("public void setContent(java.lang.String val) { setValue(parse(val)); }");
		out.println();
	}

	protected static boolean isArray(String type) {
		// Any occurrence of [] counts. For example, byte[] is treated as an array, so the setter
		// validates it through getContent.
		return (type.lastIndexOf("[]") != -1);
	}
}
