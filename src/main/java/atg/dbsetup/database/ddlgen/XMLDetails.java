/*
 * Keeps one mutable String per setting, each starting from a literal default, and exposes it
 * through a getter that returns the current field value and a setter that overwrites it. The
 * settings fall into four name groups, Params, ColumnMapping, ColumnValidator and DDLGen, and
 * their names end in Tag or Attribute, but the class never interprets the strings itself. No
 * method reads or writes more than its own field, so settings are independent: several share a
 * default such as "db", "name" or "column-type", yet changing one leaves the others untouched.
 * There is no validation, no required call order and no synchronization.
 */
package atg.dbsetup.database.ddlgen;

/**
 * No constructor is declared, so each instance gets the implicit no-argument one and every field
 * starts at its initializer value. Instances share none of these settings with one another.
 * CLASS_VERSION is static and not final, so it is shared by all instances and can be reassigned.
 */
public class XMLDetails {
	/**
	 * CLASS_VERSION Version info.
	 */
	public static String CLASS_VERSION = "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/ddlgen/XMLDetails.java#2 $$Change: 651448 $";

	/**
	 * Default "db". Three other fields start with the same literal: mColumnMappingDBTag,
	 * mColumnValidatorDBTag and mDDLGenDBTagNameAttribute. Each is a separate field, so calling
	 * setParamsDBTag("x") changes only this one, and getColumnMappingDBTag() still returns "db".
	 */
	private String mParamsDBTag = "db";

	/**
	 * XMLDetails.getParamsDBTag
	 * 
	 * @return String
	 */
	public String getParamsDBTag() {
		// Returns whatever was last stored, or the initializer value if no setter has run. The
		// field is neither final nor volatile, and no copy is made.
		return (mParamsDBTag);
	}

	/**
	 * XMLDetails.setParamsDBTag
	 * 
	 * @param pParamsDBTag
	 *            String
	 */
	public void setParamsDBTag(String pParamsDBTag) {
		// Stores the argument without any check, so null or any other value is accepted and later
		// returned as-is by getParamsDBTag. Nothing else in the class reacts to the change.
		mParamsDBTag = pParamsDBTag;
	}

	/**
	 * Default "view-proc-create". It is the only default in the Params group that joins two words
	 * from the view and procedure names, but the class attaches no behaviour to it.
	 */
	private String mParamsViewProcCreate = "view-proc-create";

	/**
	 * XMLDetails.getParamsViewProcCreate
	 * 
	 * @return String
	 */
	public String getParamsViewProcCreate() {
		// Plain read with no fallback: if a caller stored null through the setter, null comes back
		// here rather than the default.
		return (mParamsViewProcCreate);
	}

	/**
	 * XMLDetails.setParamsViewProcCreate
	 * 
	 * @param pParamsViewProcCreate
	 *            String
	 */
	public void setParamsViewProcCreate(String pParamsViewProcCreate) {
		// Overwrites the value with no record of the previous one, so restoring the default means
		// passing "view-proc-create" back in explicitly.
		mParamsViewProcCreate = pParamsViewProcCreate;
	}

	/**
	 * Default "gen-pessimistic-commands". It is unrelated to mDDLGenTablePessimisticAttribute
	 * ("pessimistic") further down; the two fields are stored and changed separately.
	 */
	private String mParamsPessimisticTables = "gen-pessimistic-commands";

	/**
	 * XMLDetails.getParamsPessimisticTables
	 * 
	 * @return String
	 */
	public String getParamsPessimisticTables() {
		// Returns the current value of mParamsPessimisticTables, touching no other field.
		return (mParamsPessimisticTables);
	}

	/**
	 * XMLDetails.setParamsPessimisticTables
	 * 
	 * @param pParamsPessimisticTables
	 *            String
	 */
	public void setParamsPessimisticTables(String pParamsPessimisticTables) {
		// Accepts any String, including null, and keeps a reference to it; repeated calls simply
		// replace the earlier value, and the last call wins.
		mParamsPessimisticTables = pParamsPessimisticTables;
	}

	/**
	 * Default "default-allowed". The class only stores this string; how the text is matched
	 * against input depends entirely on the caller that reads it.
	 */
	private String mParamsDefaultAllowed = "default-allowed";

	/**
	 * XMLDetails.getParamsDefaultAllowed
	 * 
	 * @return String
	 */
	public String getParamsDefaultAllowed() {
		// Returns the stored value unchanged, with no trimming or case conversion applied.
		return (mParamsDefaultAllowed);
	}

	/**
	 * XMLDetails.setParamsDefaultAllowed
	 * 
	 * @param pParamsDefaultAllowed
	 *            String
	 */
	public void setParamsDefaultAllowed(String pParamsDefaultAllowed) {
		// No validation: a value equal to another setting's value, such as "db", is accepted, and
		// both getters will then return the same text.
		mParamsDefaultAllowed = pParamsDefaultAllowed;
	}

	/**
	 * Default "null-default-merge". This differs in word order from the getter's name, which says
	 * DefaultNullMerge; the getter and setter still read and write this field.
	 */
	private String mParamsDefaultNullMerge = "null-default-merge";

	/**
	 * XMLDetails.getParamsDefaultNullMerge
	 * 
	 * @return String
	 */
	public String getParamsDefaultNullMerge() {
		// Returns mParamsDefaultNullMerge as it stands.
		return (mParamsDefaultNullMerge);
	}

	/**
	 * XMLDetails.setParamsDefaultNullMerge
	 * 
	 * @param pParamsDefaultNullMerge
	 *            String
	 */
	public void setParamsDefaultNullMerge(String pParamsDefaultNullMerge) {
		// Replaces mParamsDefaultNullMerge; the getter reflects the change immediately on the same
		// thread.
		mParamsDefaultNullMerge = pParamsDefaultNullMerge;
	}

	/**
	 * Default "procedure-terminator". This field's name ends in Attribute while the other Params
	 * fields carry neither suffix or end in Tag, though all of them hold the same kind of value.
	 */
	private String mParamsProcTerminatorAttribute = "procedure-terminator";

	/**
	 * XMLDetails.getParamsProcTerminatorAttribute
	 * 
	 * @return String
	 */
	public String getParamsProcTerminatorAttribute() {
		// Returns the current value. Fields are read without synchronization, so a value set on
		// another thread is not guaranteed to be seen here.
		return (mParamsProcTerminatorAttribute);
	}

	/**
	 * XMLDetails.setParamsProcTerminatorAttribute
	 * 
	 * @param pParamsProcTerminatorAttribute
	 *            String
	 */
	public void setParamsProcTerminatorAttribute(
			String pParamsProcTerminatorAttribute) {
		// Stores the argument; it is the only way to change this setting after construction.
		mParamsProcTerminatorAttribute = pParamsProcTerminatorAttribute;
	}

	/**
	 * Default "named-constraints". It shares its "Constraints" prefix with
	 * mParamsConstraintsNameOrder, but the two are independent fields.
	 */
	private String mParamsConstraintsNamed = "named-constraints";

	/**
	 * XMLDetails.getParamsConstraintsNamed
	 * 
	 * @return String
	 */
	public String getParamsConstraintsNamed() {
		// Returns the stored string, null included if one was set.
		return (mParamsConstraintsNamed);
	}

	/**
	 * XMLDetails.setParamsConstraintsNamed
	 * 
	 * @param pParamsConstraintsNamed
	 *            String
	 */
	public void setParamsConstraintsNamed(String pParamsConstraintsNamed) {
		// Overwrites the setting without affecting mParamsConstraintsNameOrder.
		mParamsConstraintsNamed = pParamsConstraintsNamed;
	}

	/**
	 * Default "constraint-name-ord". The literal uses the abbreviation "ord" while the field and
	 * accessors say Order; callers see only the literal through getParamsConstraintsNameOrder().
	 */
	private String mParamsConstraintsNameOrder = "constraint-name-ord";

	/**
	 * XMLDetails.getParamsConstraintsNameOrder
	 * 
	 * @return String
	 */
	public String getParamsConstraintsNameOrder() {
		// Returns the current value with no default substitution.
		return (mParamsConstraintsNameOrder);
	}

	/**
	 * XMLDetails.setParamsConstraintsNameOrder
	 * 
	 * @param pParamsConstraintsNameOrder
	 *            String
	 */
	public void setParamsConstraintsNameOrder(
			String pParamsConstraintsNameOrder) {
		// Stores the new value. For example, after setParamsConstraintsNameOrder("x") the getter
		// returns "x", and getParamsConstraintsNamed() still returns "named-constraints".
		mParamsConstraintsNameOrder = pParamsConstraintsNameOrder;
	}

	/**
	 * Default "gen-nchar-cols", the last setting in the Params group. The Internationalized part
	 * of the name links it to mColumnMappingInternationalizedTypeAttribute and
	 * mDDLGenTableColumnInternationalizedAttribute only by wording; the fields do not refer to
	 * each other.
	 */
	private String mParamsInternationalizedColumns = "gen-nchar-cols";

	/**
	 * XMLDetails.getParamsInternationalizedColumns
	 * 
	 * @return String
	 */
	public String getParamsInternationalizedColumns() {
		// Returns mParamsInternationalizedColumns directly.
		return (mParamsInternationalizedColumns);
	}

	/**
	 * XMLDetails.setParamsInternationalizedColumns
	 * 
	 * @param pParamsInternationalizedColumns
	 *            String
	 */
	public void setParamsInternationalizedColumns(
			String pParamsInternationalizedColumns) {
		// Replaces the stored value with the argument, null allowed.
		mParamsInternationalizedColumns = pParamsInternationalizedColumns;
	}

	/**
	 * First of the ColumnMapping group. Its default "db" equals mParamsDBTag's default, but it is
	 * a separate field with its own getter and setter.
	 */
	private String mColumnMappingDBTag = "db";

	/**
	 * XMLDetails.getColumnMappingDBTag
	 * 
	 * @return String
	 */
	public String getColumnMappingDBTag() {
		// Returns the current value of this field only.
		return (mColumnMappingDBTag);
	}

	/**
	 * XMLDetails.setColumnMappingDBTag
	 * 
	 * @param pColumnMappingDBTag
	 *            String
	 */
	public void setColumnMappingDBTag(String pColumnMappingDBTag) {
		// Sets only the ColumnMapping copy; mParamsDBTag, mColumnValidatorDBTag and
		// mDDLGenDBTagNameAttribute keep their own values.
		mColumnMappingDBTag = pColumnMappingDBTag;
	}

	/**
	 * Default "mapping". It is one of the ColumnMapping fields whose name ends in Tag, alongside
	 * mColumnMappingDBTag; the rest of that group end in Attribute.
	 */
	private String mColumnMappingTag = "mapping";

	/**
	 * XMLDetails.getColumnMappingTag
	 * 
	 * @return String
	 */
	public String getColumnMappingTag() {
		// Returns the stored value as-is.
		return (mColumnMappingTag);
	}

	/**
	 * XMLDetails.setColumnMappingTag
	 * 
	 * @param pColumnMappingTag
	 *            String
	 */
	public void setColumnMappingTag(String pColumnMappingTag) {
		// Overwrites the tag string with no check that it differs from the other settings.
		mColumnMappingTag = pColumnMappingTag;
	}

	/**
	 * Default "type". mDDLGenTableColumnTypeAttribute has the same default, yet the two are stored
	 * and changed separately.
	 */
	private String mColumnMappingTypeAttribute = "type";

	/**
	 * XMLDetails.getColumnMappingTypeAttribute
	 * 
	 * @return String
	 */
	public String getColumnMappingTypeAttribute() {
		// Returns the current value of mColumnMappingTypeAttribute.
		return (mColumnMappingTypeAttribute);
	}

	/**
	 * XMLDetails.setColumnMappingTypeAttribute
	 * 
	 * @param pColumnMappingTypeAttribute
	 *            String
	 */
	public void setColumnMappingTypeAttribute(
			String pColumnMappingTypeAttribute) {
		// Setting this to, say, "kind" leaves getDDLGenTableColumnTypeAttribute() returning
		// "type".
		mColumnMappingTypeAttribute = pColumnMappingTypeAttribute;
	}

	/**
	 * Default "converted-type". It shares the "converted-type" prefix with
	 * mColumnMappingInternationalizedTypeAttribute, whose default is "converted-type-lang"; the
	 * two are independent.
	 */
	private String mColumnMappingOutputTypeAttribute = "converted-type";

	/**
	 * XMLDetails.getColumnMappingOutputTypeAttribute
	 * 
	 * @return String
	 */
	public String getColumnMappingOutputTypeAttribute() {
		// Returns the stored value with no fallback to the default.
		return (mColumnMappingOutputTypeAttribute);
	}

	/**
	 * XMLDetails.setColumnMappingOutputTypeAttribute
	 * 
	 * @param pColumnMappingOutputTypeAttribute
	 *            String
	 */
	public void setColumnMappingOutputTypeAttribute(
			String pColumnMappingOutputTypeAttribute) {
		// Replaces the stored value; the class keeps no history of earlier values.
		mColumnMappingOutputTypeAttribute = pColumnMappingOutputTypeAttribute;
	}

	/**
	 * Default "converted-type-lang". Changing mColumnMappingOutputTypeAttribute does not change
	 * this value, even though one default string begins with the other.
	 */
	private String mColumnMappingInternationalizedTypeAttribute = "converted-type-lang";

	/**
	 * XMLDetails.getColumnMappingInternationalizedTypeAttribute
	 * 
	 * @return String
	 */
	public String getColumnMappingInternationalizedTypeAttribute() {
		// Returns mColumnMappingInternationalizedTypeAttribute unchanged.
		return (mColumnMappingInternationalizedTypeAttribute);
	}

	/**
	 * XMLDetails.setColumnMappingInternationalizedTypeAttribute
	 * 
	 * @param pColumnMappingInternationalizedTypeAttribute
	 *            String
	 */
	public void setColumnMappingInternationalizedTypeAttribute(
			String pColumnMappingInternationalizedTypeAttribute) {
		// Stores the argument by reference; String is immutable, so the stored text cannot change
		// afterwards.
		mColumnMappingInternationalizedTypeAttribute = pColumnMappingInternationalizedTypeAttribute;
	}

	/**
	 * Default "factor-lang". The class treats it as text only and never parses it as a number.
	 */
	private String mColumnMappingInternationalizedFactorAttribute = "factor-lang";

	/**
	 * XMLDetails.getColumnMappingInternationalizedFactorAttribute
	 * 
	 * @return String
	 */
	public String getColumnMappingInternationalizedFactorAttribute() {
		// Returns the current value of this setting.
		return (mColumnMappingInternationalizedFactorAttribute);
	}

	/**
	 * XMLDetails.setColumnMappingInternationalizedFactorAttribute
	 * 
	 * @param pColumnMappingInternationalizedFactorAttribute
	 *            String
	 */
	public void setColumnMappingInternationalizedFactorAttribute(
			String pColumnMappingInternationalizedFactorAttribute) {
		// Overwrites the setting; any String, including null, is accepted.
		mColumnMappingInternationalizedFactorAttribute = pColumnMappingInternationalizedFactorAttribute;
	}

	/**
	 * Default "fixed-length". It pairs by name with mColumnMappingOutputScaleAttribute
	 * ("fixed-scale"), but the class links the two only by naming.
	 */
	private String mColumnMappingOutputWidthAttribute = "fixed-length";

	/**
	 * XMLDetails.getColumnMappingOutputWidthAttribute
	 * 
	 * @return String
	 */
	public String getColumnMappingOutputWidthAttribute() {
		// Returns the stored value directly.
		return (mColumnMappingOutputWidthAttribute);
	}

	/**
	 * XMLDetails.setColumnMappingOutputWidthAttribute
	 * 
	 * @param pColumnMappingOutputWidthAttribute
	 *            String
	 */
	public void setColumnMappingOutputWidthAttribute(
			String pColumnMappingOutputWidthAttribute) {
		// Replaces the value without touching the matching scale setting.
		mColumnMappingOutputWidthAttribute = pColumnMappingOutputWidthAttribute;
	}

	/**
	 * Default "fixed-scale", the scale counterpart of mColumnMappingOutputWidthAttribute.
	 */
	private String mColumnMappingOutputScaleAttribute = "fixed-scale";

	/**
	 * XMLDetails.getColumnMappingOutputScaleAttribute
	 * 
	 * @return String
	 */
	public String getColumnMappingOutputScaleAttribute() {
		// Returns mColumnMappingOutputScaleAttribute as stored.
		return (mColumnMappingOutputScaleAttribute);
	}

	/**
	 * XMLDetails.setColumnMappingOutputScaleAttribute
	 * 
	 * @param pColumnMappingOutputScaleAttribute
	 *            String
	 */
	public void setColumnMappingOutputScaleAttribute(
			String pColumnMappingOutputScaleAttribute) {
		// Stores the given value; the previous one is discarded.
		mColumnMappingOutputScaleAttribute = pColumnMappingOutputScaleAttribute;
	}

	/**
	 * Default "ignore-output-width". Despite the boolean-sounding text, the field is a String
	 * setting, not a flag, and holds no true or false state.
	 */
	private String mColumnMappingIgnoreOutputWidthAttribute = "ignore-output-width";

	/**
	 * XMLDetails.getColumnMappingIgnoreOutputWidthAttribute
	 * 
	 * @return String
	 */
	public String getColumnMappingIgnoreOutputWidthAttribute() {
		// Returns the current value of this setting.
		return (mColumnMappingIgnoreOutputWidthAttribute);
	}

	/**
	 * XMLDetails.setColumnMappingIgnoreOutputWidthAttribute
	 * 
	 * @param pColumnMappingIgnoreOutputWidthAttribute
	 *            String
	 */
	public void setColumnMappingIgnoreOutputWidthAttribute(
			String pColumnMappingIgnoreOutputWidthAttribute) {
		// Replaces the stored value; nothing in the class checks that it stays distinct from
		// mColumnMappingIgnoreInputWidthAttribute.
		mColumnMappingIgnoreOutputWidthAttribute = pColumnMappingIgnoreOutputWidthAttribute;
	}

	/**
	 * Default "ignore-input-width", the input-side counterpart of
	 * mColumnMappingIgnoreOutputWidthAttribute.
	 */
	private String mColumnMappingIgnoreInputWidthAttribute = "ignore-input-width";

	/**
	 * XMLDetails.getColumnMappingIgnoreInputWidthAttribute
	 * 
	 * @return String
	 */
	public String getColumnMappingIgnoreInputWidthAttribute() {
		// Returns mColumnMappingIgnoreInputWidthAttribute unchanged.
		return (mColumnMappingIgnoreInputWidthAttribute);
	}

	/**
	 * XMLDetails.setColumnMappingIgnoreInputWidthAttribute
	 * 
	 * @param pColumnMappingIgnoreInputWidthAttribute
	 *            String
	 */
	public void setColumnMappingIgnoreInputWidthAttribute(
			String pColumnMappingIgnoreInputWidthAttribute) {
		// Overwrites only this setting.
		mColumnMappingIgnoreInputWidthAttribute = pColumnMappingIgnoreInputWidthAttribute;
	}

	/**
	 * Default "width-from". It pairs by name with mColumnMappingWidthToAttribute; no method ties
	 * them together or checks them as a range.
	 */
	private String mColumnMappingWidthFromAttribute = "width-from";

	/**
	 * XMLDetails.getColumnMappingWidthFromAttribute
	 * 
	 * @return String
	 */
	public String getColumnMappingWidthFromAttribute() {
		// Returns the stored value.
		return (mColumnMappingWidthFromAttribute);
	}

	/**
	 * XMLDetails.setColumnMappingWidthFromAttribute
	 * 
	 * @param pColumnMappingWidthFromAttribute
	 *            String
	 */
	public void setColumnMappingWidthFromAttribute(
			String pColumnMappingWidthFromAttribute) {
		// Stores the argument as the new value.
		mColumnMappingWidthFromAttribute = pColumnMappingWidthFromAttribute;
	}

	/**
	 * Default "width-to", the last ColumnMapping setting.
	 */
	private String mColumnMappingWidthToAttribute = "width-to";

	/**
	 * XMLDetails.getColumnMappingWidthToAttribute
	 * 
	 * @return String
	 */
	public String getColumnMappingWidthToAttribute() {
		// Returns mColumnMappingWidthToAttribute as it stands.
		return (mColumnMappingWidthToAttribute);
	}

	/**
	 * XMLDetails.setColumnMappingWidthToAttribute
	 * 
	 * @param pColumnMappingWidthToAttribute
	 *            String
	 */
	public void setColumnMappingWidthToAttribute(
			String pColumnMappingWidthToAttribute) {
		// Overwrites the value without any check against mColumnMappingWidthFromAttribute.
		mColumnMappingWidthToAttribute = pColumnMappingWidthToAttribute;
	}

	/**
	 * First of the ColumnValidator group. It is the third field with the default "db" and is
	 * independent of the other two group DB tags.
	 */
	private String mColumnValidatorDBTag = "db";

	/**
	 * XMLDetails.getColumnValidatorDBTag
	 * 
	 * @return String
	 */
	public String getColumnValidatorDBTag() {
		// Returns the current value of this field.
		return (mColumnValidatorDBTag);
	}

	/**
	 * XMLDetails.setColumnValidatorDBTag
	 * 
	 * @param pColumnValidatorDBTag
	 *            String
	 */
	public void setColumnValidatorDBTag(String pColumnValidatorDBTag) {
		// Changes only the ColumnValidator copy of the "db" setting.
		mColumnValidatorDBTag = pColumnValidatorDBTag;
	}

	/**
	 * Default "column-type", the same literal as mDDLGenTableColumnTypeDBTag. The two are separate
	 * fields, so overriding one does not override the other.
	 */
	private String mColumnValidatorTypeTag = "column-type";

	/**
	 * XMLDetails.getColumnValidatorTypeTag
	 * 
	 * @return String
	 */
	public String getColumnValidatorTypeTag() {
		// Returns the stored value.
		return (mColumnValidatorTypeTag);
	}

	/**
	 * XMLDetails.setColumnValidatorTypeTag
	 * 
	 * @param pColumnValidatorTypeTag
	 *            String
	 */
	public void setColumnValidatorTypeTag(String pColumnValidatorTypeTag) {
		// Replaces the stored value; mDDLGenTableColumnTypeDBTag keeps its own.
		mColumnValidatorTypeTag = pColumnValidatorTypeTag;
	}

	/**
	 * Default "name". Six more fields start with "name": mDDLGenOperationTagNameAttribute,
	 * mDDLGenViewParamNameAttribute, mDDLGenTableColumnNameAttribute and the primary-key, unique,
	 * check and foreign-key name attributes. Each one is changed on its own.
	 */
	private String mColumnValidatorTypeNameAttribute = "name";

	/**
	 * XMLDetails.getColumnValidatorTypeNameAttribute
	 * 
	 * @return String
	 */
	public String getColumnValidatorTypeNameAttribute() {
		// Returns mColumnValidatorTypeNameAttribute unchanged.
		return (mColumnValidatorTypeNameAttribute);
	}

	/**
	 * XMLDetails.setColumnValidatorTypeNameAttribute
	 * 
	 * @param pColumnValidatorTypeNameAttribute
	 *            String
	 */
	public void setColumnValidatorTypeNameAttribute(
			String pColumnValidatorTypeNameAttribute) {
		// Stores the new value; the other "name" settings are unaffected.
		mColumnValidatorTypeNameAttribute = pColumnValidatorTypeNameAttribute;
	}

	/**
	 * Default "allow-length". The field name says Width while the literal says length; the getter
	 * returns the literal.
	 */
	private String mColumnValidatorAllowWidthAttribute = "allow-length";

	/**
	 * XMLDetails.getColumnValidatorAllowWidthAttribute
	 * 
	 * @return String
	 */
	public String getColumnValidatorAllowWidthAttribute() {
		// Returns the stored value.
		return (mColumnValidatorAllowWidthAttribute);
	}

	/**
	 * XMLDetails.setColumnValidatorAllowWidthAttribute
	 * 
	 * @param pColumnValidatorAllowWidthAttribute
	 *            String
	 */
	public void setColumnValidatorAllowWidthAttribute(
			String pColumnValidatorAllowWidthAttribute) {
		// Overwrites the setting with the argument.
		mColumnValidatorAllowWidthAttribute = pColumnValidatorAllowWidthAttribute;
	}

	/**
	 * Default "allow-scale", the scale counterpart of mColumnValidatorAllowWidthAttribute.
	 */
	private String mColumnValidatorAllowScaleAttribute = "allow-scale";

	/**
	 * XMLDetails.getColumnValidatorAllowScaleAttribute
	 * 
	 * @return String
	 */
	public String getColumnValidatorAllowScaleAttribute() {
		// Returns mColumnValidatorAllowScaleAttribute as stored.
		return (mColumnValidatorAllowScaleAttribute);
	}

	/**
	 * XMLDetails.setColumnValidatorAllowScaleAttribute
	 * 
	 * @param pColumnValidatorAllowScaleAttribute
	 *            String
	 */
	public void setColumnValidatorAllowScaleAttribute(
			String pColumnValidatorAllowScaleAttribute) {
		// Stores the argument with no validation.
		mColumnValidatorAllowScaleAttribute = pColumnValidatorAllowScaleAttribute;
	}

	/**
	 * Default "max-length". The value is a string and holds no numeric limit itself.
	 */
	private String mColumnValidatorMaxWidthAttribute = "max-length";

	/**
	 * XMLDetails.getColumnValidatorMaxWidthAttribute
	 * 
	 * @return String
	 */
	public String getColumnValidatorMaxWidthAttribute() {
		// Returns the current value.
		return (mColumnValidatorMaxWidthAttribute);
	}

	/**
	 * XMLDetails.setColumnValidatorMaxWidthAttribute
	 * 
	 * @param pColumnValidatorMaxWidthAttribute
	 *            String
	 */
	public void setColumnValidatorMaxWidthAttribute(
			String pColumnValidatorMaxWidthAttribute) {
		// Replaces the setting; callers that cached the earlier value keep their own copy.
		mColumnValidatorMaxWidthAttribute = pColumnValidatorMaxWidthAttribute;
	}

	/**
	 * Default "max-scale", the last ColumnValidator setting.
	 */
	private String mColumnValidatorMaxScaleAttribute = "max-scale";

	/**
	 * XMLDetails.getColumnValidatorMaxScaleAttribute
	 * 
	 * @return String
	 */
	public String getColumnValidatorMaxScaleAttribute() {
		// Returns mColumnValidatorMaxScaleAttribute directly.
		return (mColumnValidatorMaxScaleAttribute);
	}

	/**
	 * XMLDetails.setColumnValidatorMaxScaleAttribute
	 * 
	 * @param pColumnValidatorMaxScaleAttribute
	 *            String
	 */
	public void setColumnValidatorMaxScaleAttribute(
			String pColumnValidatorMaxScaleAttribute) {
		// Overwrites the value.
		mColumnValidatorMaxScaleAttribute = pColumnValidatorMaxScaleAttribute;
	}

	/**
	 * Default "schema", the first of the DDLGen group, which is the largest group in the class.
	 */
	private String mDDLGenSchemaTag = "schema";

	/**
	 * XMLDetails.getDDLGenSchemaTag
	 * 
	 * @return String
	 */
	public String getDDLGenSchemaTag() {
		// Returns the stored value.
		return (mDDLGenSchemaTag);
	}

	/**
	 * XMLDetails.setDDLGenSchemaTag
	 * 
	 * @param pDDLGenSchemaTag
	 *            String
	 */
	public void setDDLGenSchemaTag(String pDDLGenSchemaTag) {
		// Stores the argument; no other DDLGen setting changes with it.
		mDDLGenSchemaTag = pDDLGenSchemaTag;
	}

	/**
	 * Default "table", the same literal as mDDLGenIndexTableAttribute. The two are separate
	 * fields, so changing the tag leaves the index attribute at "table".
	 */
	private String mDDLGenTableTag = "table";

	/**
	 * XMLDetails.getDDLGenTableTag
	 * 
	 * @return String
	 */
	public String getDDLGenTableTag() {
		// Returns mDDLGenTableTag as it stands.
		return (mDDLGenTableTag);
	}

	/**
	 * XMLDetails.setDDLGenTableTag
	 * 
	 * @param pDDLGenTableTag
	 *            String
	 */
	public void setDDLGenTableTag(String pDDLGenTableTag) {
		// For example, setDDLGenTableTag("tbl") makes getDDLGenTableTag() return "tbl", while
		// getDDLGenIndexTableAttribute() still returns "table".
		mDDLGenTableTag = pDDLGenTableTag;
	}

	/**
	 * Default "index". It is distinct from mDDLGenTableForeignKeyIndexAttribute, which defaults to
	 * "index-name".
	 */
	private String mDDLGenIndexTag = "index";

	/**
	 * XMLDetails.getDDLGenIndexTag
	 * 
	 * @return String
	 */
	public String getDDLGenIndexTag() {
		// Returns the current value.
		return (mDDLGenIndexTag);
	}

	/**
	 * XMLDetails.setDDLGenIndexTag
	 * 
	 * @param pDDLGenIndexTag
	 *            String
	 */
	public void setDDLGenIndexTag(String pDDLGenIndexTag) {
		// Replaces the stored value.
		mDDLGenIndexTag = pDDLGenIndexTag;
	}

	/**
	 * Default "view". Several related fields start with "view-" (view-db, view-body, view-params,
	 * view-param), each stored separately.
	 */
	private String mDDLGenViewTag = "view";

	/**
	 * XMLDetails.getDDLGenViewTag
	 * 
	 * @return String
	 */
	public String getDDLGenViewTag() {
		// Returns mDDLGenViewTag unchanged.
		return (mDDLGenViewTag);
	}

	/**
	 * XMLDetails.setDDLGenViewTag
	 * 
	 * @param pDDLGenViewTag
	 *            String
	 */
	public void setDDLGenViewTag(String pDDLGenViewTag) {
		// Overwrites only this setting; the "view-" prefixed settings do not follow it.
		mDDLGenViewTag = pDDLGenViewTag;
	}

	/**
	 * Default "procedure". The related settings use "proc-" (proc-db, proc-body, proc-params,
	 * proc-param), not this full word.
	 */
	private String mDDLGenProcTag = "procedure";

	/**
	 * XMLDetails.getDDLGenProcTag
	 * 
	 * @return String
	 */
	public String getDDLGenProcTag() {
		// Returns the stored value.
		return (mDDLGenProcTag);
	}

	/**
	 * XMLDetails.setDDLGenProcTag
	 * 
	 * @param pDDLGenProcTag
	 *            String
	 */
	public void setDDLGenProcTag(String pDDLGenProcTag) {
		// Stores the argument as the new value.
		mDDLGenProcTag = pDDLGenProcTag;
	}

	/**
	 * Default "sql"; mDDLGenSQLDBTag defaults to "sql-db" and is independent of this field.
	 */
	private String mDDLGenSQLTag = "sql";

	/**
	 * XMLDetails.getDDLGenSQLTag
	 * 
	 * @return String
	 */
	public String getDDLGenSQLTag() {
		// Returns mDDLGenSQLTag as stored.
		return (mDDLGenSQLTag);
	}

	/**
	 * XMLDetails.setDDLGenSQLTag
	 * 
	 * @param pDDLGenSQLTag
	 *            String
	 */
	public void setDDLGenSQLTag(String pDDLGenSQLTag) {
		// Replaces the value without changing mDDLGenSQLDBTag.
		mDDLGenSQLTag = pDDLGenSQLTag;
	}

	/**
	 * Default "comment".
	 */
	private String mDDLGenCommentTag = "comment";

	/**
	 * XMLDetails.getDDLGenCommentTag
	 * 
	 * @return String
	 */
	public String getDDLGenCommentTag() {
		// Returns the current value of this setting.
		return (mDDLGenCommentTag);
	}

	/**
	 * XMLDetails.setDDLGenCommentTag
	 * 
	 * @param pDDLGenCommentTag
	 *            String
	 */
	public void setDDLGenCommentTag(String pDDLGenCommentTag) {
		// Overwrites the setting with any String, null included.
		mDDLGenCommentTag = pDDLGenCommentTag;
	}

	/**
	 * Default "generic". Unlike its neighbours its name ends in VendorName rather than Tag or
	 * Attribute; it is still just a stored String.
	 */
	private String mDDLGenGenericDBVendorName = "generic";

	/**
	 * XMLDetails.getDDLGenGenericDBVendorName
	 * 
	 * @return String
	 */
	public String getDDLGenGenericDBVendorName() {
		// Returns mDDLGenGenericDBVendorName unchanged.
		return (mDDLGenGenericDBVendorName);
	}

	/**
	 * XMLDetails.setDDLGenGenericDBVendorName
	 * 
	 * @param pDDLGenGenericDBVendorName
	 *            String
	 */
	public void setDDLGenGenericDBVendorName(String pDDLGenGenericDBVendorName) {
		// Stores the argument; nothing in the class compares it with other settings.
		mDDLGenGenericDBVendorName = pDDLGenGenericDBVendorName;
	}

	/**
	 * Default "db", the fourth field with that literal. Its name ends in Attribute while the other
	 * three end in Tag; all four are independent.
	 */
	private String mDDLGenDBTagNameAttribute = "db";

	/**
	 * XMLDetails.getDDLGenDBTagNameAttribute
	 * 
	 * @return String
	 */
	public String getDDLGenDBTagNameAttribute() {
		// Returns the stored value.
		return (mDDLGenDBTagNameAttribute);
	}

	/**
	 * XMLDetails.setDDLGenDBTagNameAttribute
	 * 
	 * @param pDDLGenDBTagNameAttribute
	 *            String
	 */
	public void setDDLGenDBTagNameAttribute(String pDDLGenDBTagNameAttribute) {
		// Changes only this field; the three "db" tags elsewhere keep their values.
		mDDLGenDBTagNameAttribute = pDDLGenDBTagNameAttribute;
	}

	/**
	 * Default "name", one of the fields that share that literal.
	 */
	private String mDDLGenOperationTagNameAttribute = "name";

	/**
	 * XMLDetails.getDDLGenOperationTagNameAttribute
	 * 
	 * @return String
	 */
	public String getDDLGenOperationTagNameAttribute() {
		// Returns mDDLGenOperationTagNameAttribute as stored.
		return (mDDLGenOperationTagNameAttribute);
	}

	/**
	 * XMLDetails.setDDLGenOperationTagNameAttribute
	 * 
	 * @param pDDLGenOperationTagNameAttribute
	 *            String
	 */
	public void setDDLGenOperationTagNameAttribute(
			String pDDLGenOperationTagNameAttribute) {
		// Replaces the value.
		mDDLGenOperationTagNameAttribute = pDDLGenOperationTagNameAttribute;
	}

	/**
	 * Default "sql-db".
	 */
	private String mDDLGenSQLDBTag = "sql-db";

	/**
	 * XMLDetails.getDDLGenSQLDBTag
	 * 
	 * @return String
	 */
	public String getDDLGenSQLDBTag() {
		// Returns the current value.
		return (mDDLGenSQLDBTag);
	}

	/**
	 * XMLDetails.setDDLGenSQLDBTag
	 * 
	 * @param pDDLGenSQLDBTag
	 *            String
	 */
	public void setDDLGenSQLDBTag(String pDDLGenSQLDBTag) {
		// Stores the argument without any check.
		mDDLGenSQLDBTag = pDDLGenSQLDBTag;
	}

	/**
	 * Default "proc-db", the first of the procedure settings that use the "proc-" prefix.
	 */
	private String mDDLGenProcDBTag = "proc-db";

	/**
	 * XMLDetails.getDDLGenProcDBTag
	 * 
	 * @return String
	 */
	public String getDDLGenProcDBTag() {
		// Returns mDDLGenProcDBTag unchanged.
		return (mDDLGenProcDBTag);
	}

	/**
	 * XMLDetails.setDDLGenProcDBTag
	 * 
	 * @param pDDLGenProcDBTag
	 *            String
	 */
	public void setDDLGenProcDBTag(String pDDLGenProcDBTag) {
		// Overwrites the setting.
		mDDLGenProcDBTag = pDDLGenProcDBTag;
	}

	/**
	 * Default "proc-body".
	 */
	private String mDDLGenProcBodyTag = "proc-body";

	/**
	 * XMLDetails.getDDLGenProcBodyTag
	 * 
	 * @return String
	 */
	public String getDDLGenProcBodyTag() {
		// Returns the stored value.
		return (mDDLGenProcBodyTag);
	}

	/**
	 * XMLDetails.setDDLGenProcBodyTag
	 * 
	 * @param pDDLGenProcBodyTag
	 *            String
	 */
	public void setDDLGenProcBodyTag(String pDDLGenProcBodyTag) {
		// Replaces the stored value.
		mDDLGenProcBodyTag = pDDLGenProcBodyTag;
	}

	/**
	 * Default "proc-params". It differs from mDDLGenProcParamTag ("proc-param") only by the final
	 * "s", and the class keeps the two apart as separate fields.
	 */
	private String mDDLGenProcParamContainerTag = "proc-params";

	/**
	 * XMLDetails.getDDLGenProcParamContainerTag
	 * 
	 * @return String
	 */
	public String getDDLGenProcParamContainerTag() {
		// Returns mDDLGenProcParamContainerTag as it stands.
		return (mDDLGenProcParamContainerTag);
	}

	/**
	 * XMLDetails.setDDLGenProcParamContainerTag
	 * 
	 * @param pDDLGenProcParamContainerTag
	 *            String
	 */
	public void setDDLGenProcParamContainerTag(
			String pDDLGenProcParamContainerTag) {
		// Stores the argument. Setting it equal to mDDLGenProcParamTag is not prevented, and both
		// getters would then return the same text.
		mDDLGenProcParamContainerTag = pDDLGenProcParamContainerTag;
	}

	/**
	 * Default "proc-param", the singular counterpart of mDDLGenProcParamContainerTag.
	 */
	private String mDDLGenProcParamTag = "proc-param";

	/**
	 * XMLDetails.getDDLGenProcParamTag
	 * 
	 * @return String
	 */
	public String getDDLGenProcParamTag() {
		// Returns the current value.
		return (mDDLGenProcParamTag);
	}

	/**
	 * XMLDetails.setDDLGenProcParamTag
	 * 
	 * @param pDDLGenProcParamTag
	 *            String
	 */
	public void setDDLGenProcParamTag(String pDDLGenProcParamTag) {
		// Overwrites the value.
		mDDLGenProcParamTag = pDDLGenProcParamTag;
	}

	/**
	 * Default "spec".
	 */
	private String mDDLGenProcParamSpecAttribute = "spec";

	/**
	 * XMLDetails.getDDLGenProcParamSpecAttribute
	 * 
	 * @return String
	 */
	public String getDDLGenProcParamSpecAttribute() {
		// Returns mDDLGenProcParamSpecAttribute directly.
		return (mDDLGenProcParamSpecAttribute);
	}

	/**
	 * XMLDetails.setDDLGenProcParamSpecAttribute
	 * 
	 * @param pDDLGenProcParamSpecAttribute
	 *            String
	 */
	public void setDDLGenProcParamSpecAttribute(
			String pDDLGenProcParamSpecAttribute) {
		// Stores the argument as the new value.
		mDDLGenProcParamSpecAttribute = pDDLGenProcParamSpecAttribute;
	}

	/**
	 * Default "view-db", which mirrors mDDLGenProcDBTag's "proc-db" pattern for views.
	 */
	private String mDDLGenViewDBTag = "view-db";

	/**
	 * XMLDetails.getDDLGenViewDBTag
	 * 
	 * @return String
	 */
	public String getDDLGenViewDBTag() {
		// Returns the stored value.
		return (mDDLGenViewDBTag);
	}

	/**
	 * XMLDetails.setDDLGenViewDBTag
	 * 
	 * @param pDDLGenViewDBTag
	 *            String
	 */
	public void setDDLGenViewDBTag(String pDDLGenViewDBTag) {
		// Replaces the setting.
		mDDLGenViewDBTag = pDDLGenViewDBTag;
	}

	/**
	 * Default "view-body".
	 */
	private String mDDLGenViewBodyTag = "view-body";

	/**
	 * XMLDetails.getDDLGenViewBodyTag
	 * 
	 * @return String
	 */
	public String getDDLGenViewBodyTag() {
		// Returns mDDLGenViewBodyTag unchanged.
		return (mDDLGenViewBodyTag);
	}

	/**
	 * XMLDetails.setDDLGenViewBodyTag
	 * 
	 * @param pDDLGenViewBodyTag
	 *            String
	 */
	public void setDDLGenViewBodyTag(String pDDLGenViewBodyTag) {
		// Overwrites the value.
		mDDLGenViewBodyTag = pDDLGenViewBodyTag;
	}

	/**
	 * Default "view-params". Like the procedure pair, it differs from mDDLGenViewParamTag only by
	 * the trailing "s".
	 */
	private String mDDLGenViewParamContainerTag = "view-params";

	/**
	 * XMLDetails.getDDLGenViewParamContainerTag
	 * 
	 * @return String
	 */
	public String getDDLGenViewParamContainerTag() {
		// Returns the current value.
		return (mDDLGenViewParamContainerTag);
	}

	/**
	 * XMLDetails.setDDLGenViewParamContainerTag
	 * 
	 * @param pDDLGenViewParamContainerTag
	 *            String
	 */
	public void setDDLGenViewParamContainerTag(
			String pDDLGenViewParamContainerTag) {
		// Stores the argument with no check against the singular view-param setting.
		mDDLGenViewParamContainerTag = pDDLGenViewParamContainerTag;
	}

	/**
	 * Default "view-param".
	 */
	private String mDDLGenViewParamTag = "view-param";

	/**
	 * XMLDetails.getDDLGenViewParamTag
	 * 
	 * @return String
	 */
	public String getDDLGenViewParamTag() {
		// Returns mDDLGenViewParamTag as stored.
		return (mDDLGenViewParamTag);
	}

	/**
	 * XMLDetails.setDDLGenViewParamTag
	 * 
	 * @param pDDLGenViewParamTag
	 *            String
	 */
	public void setDDLGenViewParamTag(String pDDLGenViewParamTag) {
		// Replaces the value.
		mDDLGenViewParamTag = pDDLGenViewParamTag;
	}

	/**
	 * Default "name". Procedure parameters have a spec attribute setting but no name attribute
	 * setting of their own; view parameters get this one.
	 */
	private String mDDLGenViewParamNameAttribute = "name";

	/**
	 * XMLDetails.getDDLGenViewParamNameAttribute
	 * 
	 * @return String
	 */
	public String getDDLGenViewParamNameAttribute() {
		// Returns the stored value.
		return (mDDLGenViewParamNameAttribute);
	}

	/**
	 * XMLDetails.setDDLGenViewParamNameAttribute
	 * 
	 * @param pDDLGenViewParamNameAttribute
	 *            String
	 */
	public void setDDLGenViewParamNameAttribute(
			String pDDLGenViewParamNameAttribute) {
		// Overwrites only this "name" setting.
		mDDLGenViewParamNameAttribute = pDDLGenViewParamNameAttribute;
	}

	/**
	 * Default "table", the same literal as mDDLGenTableTag; the field name marks it as an
	 * attribute rather than a tag.
	 */
	private String mDDLGenIndexTableAttribute = "table";

	/**
	 * XMLDetails.getDDLGenIndexTableAttribute
	 * 
	 * @return String
	 */
	public String getDDLGenIndexTableAttribute() {
		// Returns mDDLGenIndexTableAttribute directly.
		return (mDDLGenIndexTableAttribute);
	}

	/**
	 * XMLDetails.setDDLGenIndexTableAttribute
	 * 
	 * @param pDDLGenIndexTableAttribute
	 *            String
	 */
	public void setDDLGenIndexTableAttribute(String pDDLGenIndexTableAttribute) {
		// Stores the new value. mDDLGenTableTag keeps its own, so the two can diverge.
		mDDLGenIndexTableAttribute = pDDLGenIndexTableAttribute;
	}

	/**
	 * Default "index-column".
	 */
	private String mDDLGenIndexColumnTag = "index-column";

	/**
	 * XMLDetails.getDDLGenIndexColumnTag
	 * 
	 * @return String
	 */
	public String getDDLGenIndexColumnTag() {
		// Returns the current value.
		return (mDDLGenIndexColumnTag);
	}

	/**
	 * XMLDetails.setDDLGenIndexColumnTag
	 * 
	 * @param pDDLGenIndexColumnTag
	 *            String
	 */
	public void setDDLGenIndexColumnTag(String pDDLGenIndexColumnTag) {
		// Replaces the stored value.
		mDDLGenIndexColumnTag = pDDLGenIndexColumnTag;
	}

	/**
	 * Default "column", the same literal as mDDLGenTableColumnTag; the two are separate fields,
	 * one named as an attribute and the other as a tag.
	 */
	private String mDDLGenIndexColumnNameAttribute = "column";

	/**
	 * XMLDetails.getDDLGenIndexColumnNameAttribute
	 * 
	 * @return String
	 */
	public String getDDLGenIndexColumnNameAttribute() {
		// Returns mDDLGenIndexColumnNameAttribute unchanged.
		return (mDDLGenIndexColumnNameAttribute);
	}

	/**
	 * XMLDetails.setDDLGenIndexColumnNameAttribute
	 * 
	 * @param pDDLGenIndexColumnNameAttribute
	 *            String
	 */
	public void setDDLGenIndexColumnNameAttribute(
			String pDDLGenIndexColumnNameAttribute) {
		// Overwriting this does not change mDDLGenTableColumnTag, which still returns "column".
		mDDLGenIndexColumnNameAttribute = pDDLGenIndexColumnNameAttribute;
	}

	/**
	 * Default "order". It is held as a string name and has no effect on any ordering within this
	 * class.
	 */
	private String mDDLGenIndexColumnOrderAttribute = "order";

	/**
	 * XMLDetails.getDDLGenIndexColumnOrderAttribute
	 * 
	 * @return String
	 */
	public String getDDLGenIndexColumnOrderAttribute() {
		// Returns the stored value.
		return (mDDLGenIndexColumnOrderAttribute);
	}

	/**
	 * XMLDetails.setDDLGenIndexColumnOrderAttribute
	 * 
	 * @param pDDLGenIndexColumnOrderAttribute
	 *            String
	 */
	public void setDDLGenIndexColumnOrderAttribute(
			String pDDLGenIndexColumnOrderAttribute) {
		// Stores the argument.
		mDDLGenIndexColumnOrderAttribute = pDDLGenIndexColumnOrderAttribute;
	}

	/**
	 * Default "seq".
	 */
	private String mDDLGenIndexColumnSeqAttribute = "seq";

	/**
	 * XMLDetails.getDDLGenIndexColumnSeqAttribute
	 * 
	 * @return String
	 */
	public String getDDLGenIndexColumnSeqAttribute() {
		// Returns mDDLGenIndexColumnSeqAttribute as stored.
		return (mDDLGenIndexColumnSeqAttribute);
	}

	/**
	 * XMLDetails.setDDLGenIndexColumnSeqAttribute
	 * 
	 * @param pDDLGenIndexColumnSeqAttribute
	 *            String
	 */
	public void setDDLGenIndexColumnSeqAttribute(
			String pDDLGenIndexColumnSeqAttribute) {
		// Overwrites the value.
		mDDLGenIndexColumnSeqAttribute = pDDLGenIndexColumnSeqAttribute;
	}

	/**
	 * Default "pessimistic". It is independent of mParamsPessimisticTables
	 * ("gen-pessimistic-commands").
	 */
	private String mDDLGenTablePessimisticAttribute = "pessimistic";

	/**
	 * XMLDetails.getDDLGenTablePessimisticAttribute
	 * 
	 * @return String
	 */
	public String getDDLGenTablePessimisticAttribute() {
		// Returns the current value.
		return (mDDLGenTablePessimisticAttribute);
	}

	/**
	 * XMLDetails.setDDLGenTablePessimisticAttribute
	 * 
	 * @param pDDLGenTablePessimisticAttribute
	 *            String
	 */
	public void setDDLGenTablePessimisticAttribute(
			String pDDLGenTablePessimisticAttribute) {
		// Replaces this value only; the Params pessimistic setting is unaffected.
		mDDLGenTablePessimisticAttribute = pDDLGenTablePessimisticAttribute;
	}

	/**
	 * Default "column", shared with mDDLGenIndexColumnNameAttribute.
	 */
	private String mDDLGenTableColumnTag = "column";

	/**
	 * XMLDetails.getDDLGenTableColumnTag
	 * 
	 * @return String
	 */
	public String getDDLGenTableColumnTag() {
		// Returns mDDLGenTableColumnTag directly.
		return (mDDLGenTableColumnTag);
	}

	/**
	 * XMLDetails.setDDLGenTableColumnTag
	 * 
	 * @param pDDLGenTableColumnTag
	 *            String
	 */
	public void setDDLGenTableColumnTag(String pDDLGenTableColumnTag) {
		// Stores the argument.
		mDDLGenTableColumnTag = pDDLGenTableColumnTag;
	}

	/**
	 * Default "name".
	 */
	private String mDDLGenTableColumnNameAttribute = "name";

	/**
	 * XMLDetails.getDDLGenTableColumnNameAttribute
	 * 
	 * @return String
	 */
	public String getDDLGenTableColumnNameAttribute() {
		// Returns the stored value.
		return (mDDLGenTableColumnNameAttribute);
	}

	/**
	 * XMLDetails.setDDLGenTableColumnNameAttribute
	 * 
	 * @param pDDLGenTableColumnNameAttribute
	 *            String
	 */
	public void setDDLGenTableColumnNameAttribute(
			String pDDLGenTableColumnNameAttribute) {
		// Overwrites the setting.
		mDDLGenTableColumnNameAttribute = pDDLGenTableColumnNameAttribute;
	}

	/**
	 * Default "nullable". It is a String holding that text, not a boolean.
	 */
	private String mDDLGenTableColumnNullableAttribute = "nullable";

	/**
	 * XMLDetails.getDDLGenTableColumnNullableAttribute
	 * 
	 * @return String
	 */
	public String getDDLGenTableColumnNullableAttribute() {
		// Returns mDDLGenTableColumnNullableAttribute unchanged.
		return (mDDLGenTableColumnNullableAttribute);
	}

	/**
	 * XMLDetails.setDDLGenTableColumnNullableAttribute
	 * 
	 * @param pDDLGenTableColumnNullableAttribute
	 *            String
	 */
	public void setDDLGenTableColumnNullableAttribute(
			String pDDLGenTableColumnNullableAttribute) {
		// Replaces the stored value.
		mDDLGenTableColumnNullableAttribute = pDDLGenTableColumnNullableAttribute;
	}

	/**
	 * Default "default". It is separate from mParamsDefaultAllowed and mParamsDefaultNullMerge
	 * despite the shared word.
	 */
	private String mDDLGenTableColumnDefaultAttribute = "default";

	/**
	 * XMLDetails.getDDLGenTableColumnDefaultAttribute
	 * 
	 * @return String
	 */
	public String getDDLGenTableColumnDefaultAttribute() {
		// Returns the current value.
		return (mDDLGenTableColumnDefaultAttribute);
	}

	/**
	 * XMLDetails.setDDLGenTableColumnDefaultAttribute
	 * 
	 * @param pDDLGenTableColumnDefaultAttribute
	 *            String
	 */
	public void setDDLGenTableColumnDefaultAttribute(
			String pDDLGenTableColumnDefaultAttribute) {
		// Stores the argument.
		mDDLGenTableColumnDefaultAttribute = pDDLGenTableColumnDefaultAttribute;
	}

	/**
	 * Default "i18n". It shares only the internationalized wording with
	 * mParamsInternationalizedColumns and the ColumnMapping language settings.
	 */
	private String mDDLGenTableColumnInternationalizedAttribute = "i18n";

	/**
	 * XMLDetails.getDDLGenTableColumnInternationalizedAttribute
	 * 
	 * @return String
	 */
	public String getDDLGenTableColumnInternationalizedAttribute() {
		// Returns mDDLGenTableColumnInternationalizedAttribute as stored.
		return (mDDLGenTableColumnInternationalizedAttribute);
	}

	/**
	 * XMLDetails.setDDLGenTableColumnInternationalizedAttribute
	 * 
	 * @param pDDLGenTableColumnInternationalizedAttribute
	 *            String
	 */
	public void setDDLGenTableColumnInternationalizedAttribute(
			String pDDLGenTableColumnInternationalizedAttribute) {
		// Overwrites the value.
		mDDLGenTableColumnInternationalizedAttribute = pDDLGenTableColumnInternationalizedAttribute;
	}

	/**
	 * Default "column-type", the same literal as mColumnValidatorTypeTag; the two are changed
	 * independently.
	 */
	private String mDDLGenTableColumnTypeDBTag = "column-type";

	/**
	 * XMLDetails.getDDLGenTableColumnTypeDBTag
	 * 
	 * @return String
	 */
	public String getDDLGenTableColumnTypeDBTag() {
		// Returns the stored value.
		return (mDDLGenTableColumnTypeDBTag);
	}

	/**
	 * XMLDetails.setDDLGenTableColumnTypeDBTag
	 * 
	 * @param pDDLGenTableColumnTypeDBTag
	 *            String
	 */
	public void setDDLGenTableColumnTypeDBTag(
			String pDDLGenTableColumnTypeDBTag) {
		// Replaces this setting; mColumnValidatorTypeTag keeps its own value.
		mDDLGenTableColumnTypeDBTag = pDDLGenTableColumnTypeDBTag;
	}

	/**
	 * Default "type", shared with mColumnMappingTypeAttribute.
	 */
	private String mDDLGenTableColumnTypeAttribute = "type";

	/**
	 * XMLDetails.getDDLGenTableColumnTypeAttribute
	 * 
	 * @return String
	 */
	public String getDDLGenTableColumnTypeAttribute() {
		// Returns mDDLGenTableColumnTypeAttribute unchanged.
		return (mDDLGenTableColumnTypeAttribute);
	}

	/**
	 * XMLDetails.setDDLGenTableColumnTypeAttribute
	 * 
	 * @param pDDLGenTableColumnTypeAttribute
	 *            String
	 */
	public void setDDLGenTableColumnTypeAttribute(
			String pDDLGenTableColumnTypeAttribute) {
		// Stores the argument.
		mDDLGenTableColumnTypeAttribute = pDDLGenTableColumnTypeAttribute;
	}

	/**
	 * Default "length". The field name says Width while the literal says length; the getter
	 * returns the literal.
	 */
	private String mDDLGenTableColumnTypeWidthAttribute = "length";

	/**
	 * XMLDetails.getDDLGenTableColumnTypeWidthAttribute
	 * 
	 * @return String
	 */
	public String getDDLGenTableColumnTypeWidthAttribute() {
		// Returns the current value.
		return (mDDLGenTableColumnTypeWidthAttribute);
	}

	/**
	 * XMLDetails.setDDLGenTableColumnTypeWidthAttribute
	 * 
	 * @param pDDLGenTableColumnTypeWidthAttribute
	 *            String
	 */
	public void setDDLGenTableColumnTypeWidthAttribute(
			String pDDLGenTableColumnTypeWidthAttribute) {
		// Overwrites the value.
		mDDLGenTableColumnTypeWidthAttribute = pDDLGenTableColumnTypeWidthAttribute;
	}

	/**
	 * Default "scale".
	 */
	private String mDDLGenTableColumnTypeScaleAttribute = "scale";

	/**
	 * XMLDetails.getDDLGenTableColumnTypeScaleAttribute
	 * 
	 * @return String
	 */
	public String getDDLGenTableColumnTypeScaleAttribute() {
		// Returns mDDLGenTableColumnTypeScaleAttribute directly.
		return (mDDLGenTableColumnTypeScaleAttribute);
	}

	/**
	 * XMLDetails.setDDLGenTableColumnTypeScaleAttribute
	 * 
	 * @param pDDLGenTableColumnTypeScaleAttribute
	 *            String
	 */
	public void setDDLGenTableColumnTypeScaleAttribute(
			String pDDLGenTableColumnTypeScaleAttribute) {
		// Replaces the stored value.
		mDDLGenTableColumnTypeScaleAttribute = pDDLGenTableColumnTypeScaleAttribute;
	}

	/**
	 * Default "primary-key". It is one of the constraint settings, alongside unique, check and
	 * foreign-key, and each one has its own name attribute field.
	 */
	private String mDDLGenTablePrimaryKeyTag = "primary-key";

	/**
	 * XMLDetails.getDDLGenTablePrimaryKeyTag
	 * 
	 * @return String
	 */
	public String getDDLGenTablePrimaryKeyTag() {
		// Returns the stored value.
		return (mDDLGenTablePrimaryKeyTag);
	}

	/**
	 * XMLDetails.setDDLGenTablePrimaryKeyTag
	 * 
	 * @param pDDLGenTablePrimaryKeyTag
	 *            String
	 */
	public void setDDLGenTablePrimaryKeyTag(String pDDLGenTablePrimaryKeyTag) {
		// Stores the argument.
		mDDLGenTablePrimaryKeyTag = pDDLGenTablePrimaryKeyTag;
	}

	/**
	 * Default "name".
	 */
	private String mDDLGenTablePrimaryKeyNameAttribute = "name";

	/**
	 * XMLDetails.getDDLGenTablePrimaryKeyNameAttribute
	 * 
	 * @return String
	 */
	public String getDDLGenTablePrimaryKeyNameAttribute() {
		// Returns mDDLGenTablePrimaryKeyNameAttribute as stored.
		return (mDDLGenTablePrimaryKeyNameAttribute);
	}

	/**
	 * XMLDetails.setDDLGenTablePrimaryKeyNameAttribute
	 * 
	 * @param pDDLGenTablePrimaryKeyNameAttribute
	 *            String
	 */
	public void setDDLGenTablePrimaryKeyNameAttribute(
			String pDDLGenTablePrimaryKeyNameAttribute) {
		// Overwrites only the primary-key name setting.
		mDDLGenTablePrimaryKeyNameAttribute = pDDLGenTablePrimaryKeyNameAttribute;
	}

	/**
	 * Default "unique".
	 */
	private String mDDLGenTableUniqueTag = "unique";

	/**
	 * XMLDetails.getDDLGenTableUniqueTag
	 * 
	 * @return String
	 */
	public String getDDLGenTableUniqueTag() {
		// Returns the current value.
		return (mDDLGenTableUniqueTag);
	}

	/**
	 * XMLDetails.setDDLGenTableUniqueTag
	 * 
	 * @param pDDLGenTableUniqueTag
	 *            String
	 */
	public void setDDLGenTableUniqueTag(String pDDLGenTableUniqueTag) {
		// Replaces the stored value.
		mDDLGenTableUniqueTag = pDDLGenTableUniqueTag;
	}

	/**
	 * Default "name".
	 */
	private String mDDLGenTableUniqueNameAttribute = "name";

	/**
	 * XMLDetails.getDDLGenTableUniqueNameAttribute
	 * 
	 * @return String
	 */
	public String getDDLGenTableUniqueNameAttribute() {
		// Returns mDDLGenTableUniqueNameAttribute unchanged.
		return (mDDLGenTableUniqueNameAttribute);
	}

	/**
	 * XMLDetails.setDDLGenTableUniqueNameAttribute
	 * 
	 * @param pDDLGenTableUniqueNameAttribute
	 *            String
	 */
	public void setDDLGenTableUniqueNameAttribute(
			String pDDLGenTableUniqueNameAttribute) {
		// Stores the argument.
		mDDLGenTableUniqueNameAttribute = pDDLGenTableUniqueNameAttribute;
	}

	/**
	 * Default "check". mDDLGenTableCheckDBTag defaults to "check-expr" and is a separate setting.
	 */
	private String mDDLGenTableCheckTag = "check";

	/**
	 * XMLDetails.getDDLGenTableCheckTag
	 * 
	 * @return String
	 */
	public String getDDLGenTableCheckTag() {
		// Returns the stored value.
		return (mDDLGenTableCheckTag);
	}

	/**
	 * XMLDetails.setDDLGenTableCheckTag
	 * 
	 * @param pDDLGenTableCheckTag
	 *            String
	 */
	public void setDDLGenTableCheckTag(String pDDLGenTableCheckTag) {
		// Overwrites the value without changing mDDLGenTableCheckDBTag.
		mDDLGenTableCheckTag = pDDLGenTableCheckTag;
	}

	/**
	 * Default "name".
	 */
	private String mDDLGenTableCheckNameAttribute = "name";

	/**
	 * XMLDetails.getDDLGenTableCheckNameAttribute
	 * 
	 * @return String
	 */
	public String getDDLGenTableCheckNameAttribute() {
		// Returns mDDLGenTableCheckNameAttribute directly.
		return (mDDLGenTableCheckNameAttribute);
	}

	/**
	 * XMLDetails.setDDLGenTableCheckNameAttribute
	 * 
	 * @param pDDLGenTableCheckNameAttribute
	 *            String
	 */
	public void setDDLGenTableCheckNameAttribute(
			String pDDLGenTableCheckNameAttribute) {
		// Replaces the value.
		mDDLGenTableCheckNameAttribute = pDDLGenTableCheckNameAttribute;
	}

	/**
	 * Default "check-expr". The field name ends in DBTag while the literal names an expression.
	 */
	private String mDDLGenTableCheckDBTag = "check-expr";

	/**
	 * XMLDetails.getDDLGenTableCheckDBTag
	 * 
	 * @return String
	 */
	public String getDDLGenTableCheckDBTag() {
		// Returns the current value.
		return (mDDLGenTableCheckDBTag);
	}

	/**
	 * XMLDetails.setDDLGenTableCheckDBTag
	 * 
	 * @param pDDLGenTableCheckDBTag
	 *            String
	 */
	public void setDDLGenTableCheckDBTag(String pDDLGenTableCheckDBTag) {
		// Stores the argument.
		mDDLGenTableCheckDBTag = pDDLGenTableCheckDBTag;
	}

	/**
	 * Default "expression", the expression counterpart of mDDLGenTableCheckDBTag.
	 */
	private String mDDLGenTableCheckExprAttribute = "expression";

	/**
	 * XMLDetails.getDDLGenTableCheckExprAttribute
	 * 
	 * @return String
	 */
	public String getDDLGenTableCheckExprAttribute() {
		// Returns mDDLGenTableCheckExprAttribute as stored.
		return (mDDLGenTableCheckExprAttribute);
	}

	/**
	 * XMLDetails.setDDLGenTableCheckExprAttribute
	 * 
	 * @param pDDLGenTableCheckExprAttribute
	 *            String
	 */
	public void setDDLGenTableCheckExprAttribute(
			String pDDLGenTableCheckExprAttribute) {
		// Overwrites the value.
		mDDLGenTableCheckExprAttribute = pDDLGenTableCheckExprAttribute;
	}

	/**
	 * Default "foreign-key". The foreign-key settings that follow (name, referenced-table,
	 * index-name, fkey-column and the two column attributes) are each stored separately.
	 */
	private String mDDLGenTableForeignKeyTag = "foreign-key";

	/**
	 * XMLDetails.getDDLGenTableForeignKeyTag
	 * 
	 * @return String
	 */
	public String getDDLGenTableForeignKeyTag() {
		// Returns the stored value.
		return (mDDLGenTableForeignKeyTag);
	}

	/**
	 * XMLDetails.setDDLGenTableForeignKeyTag
	 * 
	 * @param pDDLGenTableForeignKeyTag
	 *            String
	 */
	public void setDDLGenTableForeignKeyTag(String pDDLGenTableForeignKeyTag) {
		// Replaces only the foreign-key tag; its attribute settings keep their values.
		mDDLGenTableForeignKeyTag = pDDLGenTableForeignKeyTag;
	}

	/**
	 * Default "name", the last of the fields that share that literal.
	 */
	private String mDDLGenTableForeignKeyNameAttribute = "name";

	/**
	 * XMLDetails.getDDLGenTableForeignKeyNameAttribute
	 * 
	 * @return String
	 */
	public String getDDLGenTableForeignKeyNameAttribute() {
		// Returns mDDLGenTableForeignKeyNameAttribute unchanged.
		return (mDDLGenTableForeignKeyNameAttribute);
	}

	/**
	 * XMLDetails.setDDLGenTableForeignKeyNameAttribute
	 * 
	 * @param pDDLGenTableForeignKeyNameAttribute
	 *            String
	 */
	public void setDDLGenTableForeignKeyNameAttribute(
			String pDDLGenTableForeignKeyNameAttribute) {
		// Stores the argument.
		mDDLGenTableForeignKeyNameAttribute = pDDLGenTableForeignKeyNameAttribute;
	}

	/**
	 * Default "referenced-table".
	 */
	private String mDDLGenTableForeignKeyRefTableAttribute = "referenced-table";

	/**
	 * XMLDetails.getDDLGenTableForeignKeyRefTableAttribute
	 * 
	 * @return String
	 */
	public String getDDLGenTableForeignKeyRefTableAttribute() {
		// Returns the current value.
		return (mDDLGenTableForeignKeyRefTableAttribute);
	}

	/**
	 * XMLDetails.setDDLGenTableForeignKeyRefTableAttribute
	 * 
	 * @param pDDLGenTableForeignKeyRefTableAttribute
	 *            String
	 */
	public void setDDLGenTableForeignKeyRefTableAttribute(
			String pDDLGenTableForeignKeyRefTableAttribute) {
		// Overwrites the value.
		mDDLGenTableForeignKeyRefTableAttribute = pDDLGenTableForeignKeyRefTableAttribute;
	}

	/**
	 * Default "index-name". It is distinct from mDDLGenIndexTag ("index"), and changing one does
	 * not change the other.
	 */
	private String mDDLGenTableForeignKeyIndexAttribute = "index-name";

	/**
	 * XMLDetails.getDDLGenTableForeignKeyIndexAttribute
	 * 
	 * @return String
	 */
	public String getDDLGenTableForeignKeyIndexAttribute() {
		// Returns mDDLGenTableForeignKeyIndexAttribute as stored.
		return (mDDLGenTableForeignKeyIndexAttribute);
	}

	/**
	 * XMLDetails.setDDLGenTableForeignKeyIndexAttribute
	 * 
	 * @param pDDLGenTableForeignKeyIndexAttribute
	 *            String
	 */
	public void setDDLGenTableForeignKeyIndexAttribute(
			String pDDLGenTableForeignKeyIndexAttribute) {
		// Replaces the stored value.
		mDDLGenTableForeignKeyIndexAttribute = pDDLGenTableForeignKeyIndexAttribute;
	}

	/**
	 * Default "fkey-column", which abbreviates the foreign-key wording used in
	 * mDDLGenTableForeignKeyTag.
	 */
	private String mDDLGenTableForeignKeyColumnTag = "fkey-column";

	/**
	 * XMLDetails.getDDLGenTableForeignKeyColumnTag
	 * 
	 * @return String
	 */
	public String getDDLGenTableForeignKeyColumnTag() {
		// Returns the stored value.
		return (mDDLGenTableForeignKeyColumnTag);
	}

	/**
	 * XMLDetails.setDDLGenTableForeignKeyColumnTag
	 * 
	 * @param pDDLGenTableForeignKeyColumnTag
	 *            String
	 */
	public void setDDLGenTableForeignKeyColumnTag(
			String pDDLGenTableForeignKeyColumnTag) {
		// Stores the argument.
		mDDLGenTableForeignKeyColumnTag = pDDLGenTableForeignKeyColumnTag;
	}

	/**
	 * Default "referencing-column". It pairs with mDDLGenTableForeignKeyColumnReferencedAttribute
	 * ("referenced-column"), and the two literals differ only in the middle of the word.
	 */
	private String mDDLGenTableForeignKeyColumnReferencingAttribute = "referencing-column";

	/**
	 * XMLDetails.getDDLGenTableForeignKeyColumnReferencingAttribute
	 * 
	 * @return String
	 */
	public String getDDLGenTableForeignKeyColumnReferencingAttribute() {
		// Returns mDDLGenTableForeignKeyColumnReferencingAttribute unchanged.
		return (mDDLGenTableForeignKeyColumnReferencingAttribute);
	}

	/**
	 * XMLDetails.setDDLGenTableForeignKeyColumnReferencingAttribute
	 * 
	 * @param pDDLGenTableForeignKeyColumnReferencingAttribute
	 *            String
	 */
	public void setDDLGenTableForeignKeyColumnReferencingAttribute(
			String pDDLGenTableForeignKeyColumnReferencingAttribute) {
		// Overwrites the value. Nothing stops it from being set equal to the referenced-column
		// setting.
		mDDLGenTableForeignKeyColumnReferencingAttribute = pDDLGenTableForeignKeyColumnReferencingAttribute;
	}

	/**
	 * Default "referenced-column", the last setting in the class, paired by name with the
	 * referencing-column setting.
	 */
	private String mDDLGenTableForeignKeyColumnReferencedAttribute = "referenced-column";

	/**
	 * XMLDetails.getDDLGenTableForeignKeyColumnReferencedAttribute
	 * 
	 * @return String
	 */
	public String getDDLGenTableForeignKeyColumnReferencedAttribute() {
		// Returns the current value of this field.
		return (mDDLGenTableForeignKeyColumnReferencedAttribute);
	}

	/**
	 * XMLDetails.setDDLGenTableForeignKeyColumnReferencedAttribute
	 * 
	 * @param pDDLGenTableForeignKeyColumnReferencedAttribute
	 *            String
	 */
	public void setDDLGenTableForeignKeyColumnReferencedAttribute(
			String pDDLGenTableForeignKeyColumnReferencedAttribute) {
		// Stores the argument, null included; like every setter here, it changes one field and
		// nothing else.
		mDDLGenTableForeignKeyColumnReferencedAttribute = pDDLGenTableForeignKeyColumnReferencedAttribute;
	}
}
