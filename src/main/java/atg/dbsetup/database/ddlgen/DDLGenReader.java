package atg.dbsetup.database.ddlgen;

import atg.dbsetup.database.BaseOperation;
import atg.dbsetup.database.CheckConstraintInfo;
import atg.dbsetup.database.ColumnInfo;
import atg.dbsetup.database.CreateIndexOperation;
import atg.dbsetup.database.CreateProcedureOrViewOperation;
import atg.dbsetup.database.CreateTableOperation;
import atg.dbsetup.database.ForeignKeyInfo;
import atg.dbsetup.database.IndexColumnInfo;
import atg.dbsetup.database.PrimaryKeyInfo;
import atg.dbsetup.database.SQLOperation;
import atg.dbsetup.database.SQLProcessor;
import atg.dbsetup.database.UniqueConstraintInfo;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.service.dynamo.LangLicense;
import atg.xml.XMLFile;
import atg.xml.XMLFileEntityResolver;
import atg.xml.tools.LoggingErrorHandler;
import atg.xml.tools.XMLToDOMParser;
import atg.xml.tools.XMLToolsFactory;

import java.io.InputStream;
import java.math.BigInteger;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the main ChangeSet DDL Generator XML file for a given database type and 
 * generates the necessary BaseOperation operations.
 */
public class DDLGenReader
extends GenericService {
  
  //---------------------------------------------------------------------------
  // Static Variables, Resources, and Methods
  //---------------------------------------------------------------------------
  
  public static String CLASS_VERSION =
    "$Id: //product/ATGDBSetup/version/10.0.3/ATGDBSetupEar/src/classes/atg/dbsetup/database/ddlgen/DDLGenReader.java#2 $$Change: 651448 $";
  
  /**
   * The bundle is loaded once, when the class is initialized, using the licensed default locale. A
   * missing key makes getString throw MissingResourceException.
   */
  static ResourceBundle sResourceBundle = ResourceBundle.getBundle ("atg.dbsetup.DBSetupResources", LangLicense.getLicensedDefault());
  static String getResource (String pResourceName)
  {
    return(sResourceBundle.getString(pResourceName));
  }
  
  //---------------------------------------------------------------------------
  // Property-related Methods and Members
  //---------------------------------------------------------------------------

  // property: XMLToolsFactory
  private XMLToolsFactory mXMLToolsFactory = null;

  /**
   * Gets the XMLToolsFactory property, used to create the XML parser.
   *
   * @return The XMLToolsFactory property.
   */
  public XMLToolsFactory getXMLToolsFactory ()
  {
    return(mXMLToolsFactory);
  }

  /**
   * Sets the XMLToolsFactory property, used to create the XML parser.
   *
   * @param pXMLToolsFactory The new XMLToolsFactory property.
   */
  public void setXMLToolsFactory (XMLToolsFactory pXMLToolsFactory)
  {
    mXMLToolsFactory = pXMLToolsFactory;
  }
  
  // property: SQLProcessor
  private SQLProcessor mSQLProcessor = null;

  /**
   * Gets the SQLProcessor property, which is used to process any SQL statements 
   * before they are added to the set of DDL operations.
   *
   * @return The SQLProcessor property.
   */
  public SQLProcessor getSQLProcessor ()
  {
    return(mSQLProcessor);
  }

  /**
   * Sets the SQLProcessor property, which is used to process any SQL statements 
   * before they are added to the set of DDL operations.
   *
   * @param pSQLProcessor The new SQLProcessor property.
   */
  public void setSQLProcessor (SQLProcessor pSQLProcessor)
  {
    mSQLProcessor = pSQLProcessor;
  }

  // property: XMLDetails
  private XMLDetails mXMLDetails = new XMLDetails ();
  
  /**
   * Gets the XMLDetails property, which holds the details of all the XML-related
   * strings used by the system.  Provided as a set of local XML-configurable
   * values so that they can be easily changed in the future.
   *
   * @return The XMLDetails property.
   */
  public XMLDetails getXMLDetails ()
  {
    return(mXMLDetails);
  }
  
  /**
   * Sets the XMLDetails property, which holds the details of all the XML-related
   * strings used by the system.  Provided as a set of local XML-configurable
   * values so that they can be easily changed in the future.
   *
   * @param pXMLDetails The new XMLDetails property.
   */
  public void setXMLDetails (XMLDetails pXMLDetails)
  {
    mXMLDetails = pXMLDetails;
  }
  
  // property: ParamsFile
  private XMLFile mParamsFile = null;
  
  /**
   * Gets the ParamsFile property, which contains all the parameter information for 
   * various database vendors.
   *
   * @return The ParamsFile property.
   */
  public XMLFile getParamsFile ()
  {
    return(mParamsFile);
  }
  
  /**
   * Sets the ParamsFile property, which contains all the parameter information for 
   * various database vendors.
   *
   * @param pParamsFile The new ParamsFile property.
   */
  public void setParamsFile (XMLFile pParamsFile)
  {
    mParamsFile = pParamsFile;
  }
  
  // property: ColumnMappingFile
  private XMLFile mColumnMappingFile = null;
  
  /**
   * Gets the ColumnMappingFile property, which maps generic database columns to 
   * the output columns for each database vendor.
   *
   * @return The ColumnMappingFile property.
   */
  public XMLFile getColumnMappingFile ()
  {
    return(mColumnMappingFile);
  }

  /**
   * Sets the ColumnMappingFile property, which maps generic database columns to 
   * the output columns for each database vendor.
   *
   * @param pColumnMappingFile The new ColumnMappingFile property.
   */
  public void setColumnMappingFile (XMLFile pColumnMappingFile)
  {
    mColumnMappingFile = pColumnMappingFile;
  }

  // property: ValidColumnTypesFile
  private XMLFile mValidColumnTypesFile = null;
  
  /**
   * Gets the ValidColumnTypesFile property, which contains information about which 
   * output column types are valid for each database vendor.
   *
   * @return The ValidColumnTypesFile property.
   */
  public XMLFile getValidColumnTypesFile ()
  {
    return(mValidColumnTypesFile);
  }

  /**
   * Sets the ValidColumnTypesFile property, which contains information about which 
   * output column types are valid for each database vendor.
   *
   * @param pValidColumnTypesFile The new ValidColumnTypesFile property.
   */
  public void setValidColumnTypesFile (XMLFile pValidColumnTypesFile)
  {
    mValidColumnTypesFile = pValidColumnTypesFile;
  }
  
  // property: DatabaseParamsMapper
  private DatabaseParamsMapper mDatabaseParamsMapper = null;

  /**
   * Gets the DatabaseParamsMapper property, which holds database-specific parameter 
   * values for use by the system.  Note that this object will be generated from the 
   * ParamsFile property when this service starts, so this property should be set only 
   * if the ParamsFile property is not set.
   *
   * @return The DatabaseParamsMapper property.
   */
  public DatabaseParamsMapper getDatabaseParamsMapper ()
  {
    return(mDatabaseParamsMapper);
  }

  /**
   * Sets the DatabaseParamsMapper property, which holds database-specific parameter 
   * values for use by the system.  Note that this object will be generated from the 
   * ParamsFile property when this service starts, so this property should be set only 
   * if the ParamsFile property is not set.
   *
   * @param pDatabaseParamsMapper The new DatabaseParamsMapper property.
   */
  public void setDatabaseParamsMapper (DatabaseParamsMapper pDatabaseParamsMapper)
  {
    mDatabaseParamsMapper = pDatabaseParamsMapper;
  }

  // property: ColumnTypeMapper
  private ColumnTypeMapper mColumnTypeMapper = null;
  
  /**
   * Gets the ColumnTypeMapper property, which maps generic database columns to
   * the various output columns for all the database vendors.  Note that this will
   * be generated from the ColumnMappingFile property when this service starts,
   * so that property should be set only if this property is not set.
   *
   * @return The ColumnTypeMapper property.
   */
  public ColumnTypeMapper getColumnTypeMapper ()
  {
    return(mColumnTypeMapper);
  }

  /**
   * Sets the ColumnTypeMapper property, which maps generic database columns to
   * the various output columns for all the database vendors.  Note that this will
   * be generated from the ColumnMappingFile property when this service starts,
   * so that property should be set only if this property is not set.
   *
   * @param pColumnTypeMapper The new ColumnTypeMapper property.
   */
  public void setColumnTypeMapper (ColumnTypeMapper pColumnTypeMapper)
  {
    mColumnTypeMapper = pColumnTypeMapper;
  }
  
  // property: ColumnValidator
  private ColumnValidator mColumnValidator = null;
  
  /**
   * Gets the ColumnValidator property, which contains information about which 
   * output column types are valid for each database vendor.  Note that this object 
   * will be generated from the ValidColumnTypesFile property when this service 
   * starts, so this property should be set only if the ValidColumnTypesFile 
   * property is not set.
   *
   * @return The ColumnValidator property.
   */
  public ColumnValidator getColumnValidator ()
  {
    return(mColumnValidator);
  }
  
  /**
   * Sets the ColumnValidator property, which contains information about which output 
   * column types are valid for each database vendor. Note that this object will be 
   * generated from the ValidColumnTypesFile property when this service starts, so 
   * this property should be set only if the ValidColumnTypesFile property is not 
   * set.
   *
   * @param pColumnValidator The new ColumnValidator property.
   */
  public void setColumnValidator (ColumnValidator pColumnValidator)
  {
    mColumnValidator = pColumnValidator;
  }
  
  //---------------------------------------------------------------------------
  // Service Methods
  //---------------------------------------------------------------------------
  
  /**
   * Gets a XMLToDOMParser instance from the XMLToolsFactory.
   * 
   * @return The new XMLToDOMParser instance.
   */
  public XMLToDOMParser getXMLToDOMParser ()
  {
    // A new parser comes from the factory on every call, so the factory must be set before startup
    // or any parse.
    return(getXMLToolsFactory().createXMLToDOMParser());
  }
  
  /**
   * Performs any necessary initialization for this service, specifically 
   * generating the DatabaseParamsMapper and the ColumnTypeMapper objects used
   * by the parsing operations and the ColumnValidator used to validate output
   * columns.
   * 
   * @throws ServiceException If any errors occurs while initializing.
   */
  public void doStartService ()
  throws ServiceException
  {
    // One parser instance is shared by all three file parses below.
    XMLToDOMParser parser = getXMLToDOMParser ();
    
    // Only parse the files for objects that were not set directly.
    if (getDatabaseParamsMapper () == null) {
      parseDatabaseParams (parser);
    }
    
    if (getColumnTypeMapper () == null) {
      parseColumnTypeMapper (parser);
    }
    
    if (getColumnValidator () == null) {
      parseColumnValidator (parser);
    }
  }
  
  //---------------------------------------------------------------------------
  // XML File Parsing Methods for the Set Up of Mappers, Validators, etc.
  //---------------------------------------------------------------------------
  
  /**
   * Parses the database parameter XML file (identified by the ParamsFile property) 
   * to initialize the DatabaseParamsMapper used by the parsing operations.
   * 
   * @param pParser The XMLToDOMParser used to parse the XML file.
   * @throws ServiceException If an error occurs on parsing the file.
   */
  public void parseDatabaseParams (XMLToDOMParser pParser)
  throws ServiceException
  {
    XMLFile paramsFile = getParamsFile ();
    
    if (paramsFile == null) {
      throw (new ServiceException (getResource ("dbsetupDatabaseDDLNoParamsFile")));
    }
    
    Document paramsDoc = parseFile (pParser, paramsFile);

    // Loop through the database types and add any parameters to the mapper.
    DatabaseParamsMapperImpl mapper = new DatabaseParamsMapperImpl ();
    NodeList dbList = paramsDoc.getElementsByTagName (getXMLDetails().getParamsDBTag());
    
    for (int i = 0; i < dbList.getLength(); ++i) {
      Element dbElem = (Element)dbList.item (i);
      
      // The vendor name is trimmed and lowercased so it serves as a key. Every attribute of the
      // element, including the name attribute itself, is stored as a parameter with its name and
      // value unchanged.
      String name = dbElem.getAttribute ("name").trim().toLowerCase();
      
      NamedNodeMap dbAttributesNodeMap = dbElem.getAttributes ();
      
      for (int j = 0; j < dbAttributesNodeMap.getLength(); ++j) {
        Attr attribute = (Attr) dbAttributesNodeMap.item (j);
        mapper.setParameter (name, attribute.getName(), attribute.getValue());
      }  
    }
    setDatabaseParamsMapper (mapper);
  }
  
  /**
   * Parses the column mappings XML file (identified by the ColumnMappingFile 
   * property) to initialize the ColumnTypesMapper used by the parsing 
   * operations.
   * 
   * @param pParser The XMLToDOMParser used to parse the XML file.
   * @throws ServiceException If an error occurs on parsing the file.
   */
  public void parseColumnTypeMapper (XMLToDOMParser pParser)
  throws ServiceException
  {
    XMLFile columnMappingFile = getColumnMappingFile ();
    
    if (columnMappingFile == null) {
      throw (new ServiceException (getResource ("dbsetupDatabaseDDLNoColumnMappingFile")));
    }
    
    Document typeMapDoc = parseFile (pParser, columnMappingFile);

    // Loop through the database types and add any parameters to the mapper.
    ColumnTypeMapperImpl mapper = new ColumnTypeMapperImpl ();
    NodeList dbList = typeMapDoc.getElementsByTagName (getXMLDetails().getColumnMappingDBTag());
    
    for (int i = 0; i < dbList.getLength(); ++i) {
      Element dbElem = (Element)dbList.item (i);
      
      // Vendor and type keys are trimmed and lowercased here and in the other two file parsers, so
      // the files are matched regardless of case.
      String name = dbElem.getAttribute ("name").trim().toLowerCase();
      
      NodeList mappers = dbElem.getElementsByTagName (getXMLDetails().getColumnMappingTag ());
      
      for (int j = 0; j < mappers.getLength(); ++j) {
        Element mapping = (Element)mappers.item (j);
        
        String type = mapping.
          getAttribute (getXMLDetails().getColumnMappingTypeAttribute()).trim().toLowerCase();
        
        // We might have more than one column converter for the same generic column 
        // type. In that case the converters are combined into an
        // AggregateColumnConverter which is stored in the ColumnTypeMapper.
        ColumnConverter newConverter = createConverter (mapping);
        // Several mappings for the same vendor and generic type are combined in file order.
        // Mappings a, b and c are stored first as a alone, then as an aggregate [a, b], then as
        // [a, b, c].
        ColumnConverter oldConverter = mapper.getColumnConverter (name, type);
        
        if (oldConverter == null) {
          // No old converter, just add the new one.
          mapper.addColumnConverter (name, type, newConverter);
        } else {
          AggregateColumnConverter aggregate = null;
          
          if (AggregateColumnConverter.class.isAssignableFrom (oldConverter.getClass())) {

            // Aggregate converter exists, add the new one to it.
            aggregate = addToAggregateConverter ((AggregateColumnConverter)oldConverter,
              newConverter);
            
          } else {
            
            // Create a new aggregate converter with the old and new.
            aggregate = createAggregateConverter (oldConverter, newConverter);
          }

          mapper.addColumnConverter (name, type, aggregate);
        }
  
      }
    }
    
    setColumnTypeMapper (mapper);
  }
  
  /**
   * Creates a new ColumnConverter instance with the indicated attributes.
   * 
   * @param pMapping The XML element details for the attributes with which the
   *   ColumnConverter should be set up.
   * @return The new ColumnConverter object.
   * @throws ServiceException If an error occurs while parsing the necessary
   *   information.
   */
  public ColumnConverter createConverter (Element pMapping)
  throws ServiceException
  {
    String outputType = pMapping.
      getAttribute (getXMLDetails().getColumnMappingOutputTypeAttribute()).trim().toLowerCase();
      
    String ntype = pMapping.
      getAttribute (getXMLDetails().getColumnMappingInternationalizedTypeAttribute()).trim().toLowerCase();
      
    String nfactor = pMapping.
      getAttribute (getXMLDetails().getColumnMappingInternationalizedFactorAttribute()).trim().toLowerCase();
      
    String outputWidth = pMapping.
      getAttribute (getXMLDetails().getColumnMappingOutputWidthAttribute()).trim().toLowerCase();
      
    String outputScale = pMapping.
      getAttribute (getXMLDetails().getColumnMappingOutputScaleAttribute()).trim().toLowerCase();
      
    String noInputWidth = pMapping.
      getAttribute (getXMLDetails().getColumnMappingIgnoreInputWidthAttribute()).trim().toLowerCase();
    
    String noWidth = pMapping.
      getAttribute (getXMLDetails().getColumnMappingIgnoreOutputWidthAttribute()).trim().toLowerCase();
      
    String widthFrom = pMapping.
      getAttribute (getXMLDetails().getColumnMappingWidthFromAttribute()).trim().toLowerCase();
    
    String widthTo = pMapping.
      getAttribute (getXMLDetails().getColumnMappingWidthToAttribute()).trim().toLowerCase();
    
    // Output type is the only attribute a mapping must have. Every other attribute falls back to a
    // default.
    if (! isSet (outputType)) {
      Object[] args = {pMapping.toString ()};
      
      String message = MessageFormat.format (getResource ("dbsetupDatabaseDDLNoOutputType"), args);
      if (isLoggingError()) logError (message);
      throw (new ServiceException (message));
    }
    
    // The input width is used by default and the output width is written by
    // default, unless the corresponding attributes say otherwise.
    boolean ignoreInputWidth = isSet (noInputWidth) ? isTrue (noInputWidth) : false;
    // The ignore-output-width attribute is inverted: width is written when the attribute is absent
    // or exactly "n". Any other value suppresses it.
    boolean shouldOutputWidth = isSet (noWidth) ? ! isTrue (noWidth) : true;

    // An absent output width becomes zero, and that zero is passed on to the converter.
    BigInteger outputWidthBig = isSet (outputWidth) ? bigIntegerValue (outputWidth) : BigInteger.ZERO;
    
    ColumnConverterImpl converter = null;
    
    // A width range applies only if at least one bound is given and the input width is not
    // ignored. A missing bound becomes zero, so a range with only widthFrom set to 10 is passed on
    // as 10 to 0.
    if ((isSet (widthFrom) || isSet (widthTo)) && ! ignoreInputWidth) {

      BigInteger widthFromLong = isSet (widthFrom) ? bigIntegerValue (widthFrom) : BigInteger.ZERO;
      BigInteger widthToLong = isSet (widthTo) ? bigIntegerValue (widthTo) : BigInteger.ZERO;
      
      if (! shouldOutputWidth) {
        converter = new WidthColumnConverter (outputType, shouldOutputWidth, widthFromLong,
          widthToLong);
      } else {
        converter = new WidthColumnConverter (outputType, outputWidthBig, widthFromLong,
          widthToLong);
      }
    } else {
      
      if (! shouldOutputWidth) {
        converter = new ColumnConverterImpl (outputType, shouldOutputWidth);
      } else {
        converter = new ColumnConverterImpl (outputType, outputWidthBig);
      }
    }
    
    if (isSet (ntype)) {
      converter.setOutputTypeInternationalized (ntype);
    }
    
    if (isSet (nfactor)) {
      // Every attribute was lowercased when read, so numeric values are parsed from the lowercased
      // text.
      converter.setWidthFactorInternationalized (intValue (nfactor));
    }

    // A given scale both turns scale output on and sets its value. Without the attribute the
    // converter's own scale settings are left untouched.
    if (isSet (outputScale)) {
      converter.setShouldOutputScale (true);
      converter.setOutputScale (longValue (outputScale));
    }
    
    return (converter);
  }
  
  /**
   * Adds the indicated new column converter to the indicated AggregateColumnConverter.
   * We can't just modify the AggregateColumnConverter because the getSubConverters method
   * returns the actual array used by the converter.  But the new converter will be appended
   * at the end of the array with this method.  Note, however, that this might cause a problem
   * if the setMinimumWidth method is ever called on the sub-converters directly.
   * 
   * @param pAggregate The AggregateColumnConverter which will have a new converter added into
   *   its list.
   * @param pNewConverter The new converter to be added into the AggregateColumnConverter.
   * @return A new AggregateColumnConverter with the indicated new converter appended to the
   *   end of the array of sub-converters.
   */
  public AggregateColumnConverter addToAggregateConverter (AggregateColumnConverter 
    pAggregate, ColumnConverter pNewConverter)
  {
    // A new array and a new aggregate are built instead of changing the existing one. The array
    // returned by getSubConverters is left exactly as it was.
    ColumnConverter[] subConverters = pAggregate.getSubConverters ();
    ColumnConverter[] newSubConverters = new ColumnConverter[subConverters.length + 1];
    System.arraycopy (subConverters, 0, newSubConverters, 0, subConverters.length);
    // The new converter always goes last, keeping the order in which the mappings appeared in the
    // file.
    newSubConverters[newSubConverters.length - 1] = pNewConverter;
    return (new AggregateColumnConverter (newSubConverters));
  }
  
  /**
   * Creates a new AggregateColumnConverter by combining the two indicated column
   * converters and returns it.
   * 
   * @param pOldConverter The old ColumnConverter.
   * @param pNewConverter The new ColumnConverter.
   * @return The new AggregateColumnConverter consisting of the two indicated converters.
   */
  public AggregateColumnConverter createAggregateConverter (ColumnConverter pOldConverter,
    ColumnConverter pNewConverter)
  {
    ColumnConverter[] subConverters = new ColumnConverter[2];
    subConverters[0] = pOldConverter;
    subConverters[1] = pNewConverter;
    return (new AggregateColumnConverter (subConverters));
  }
  
  /**
   * Parses the valid column types XML file (identified by the ValidColumnTypesFile 
   * property) to initialize the ColumnValidator used by the parsing operations.
   * 
   * @param pParser The XMLToDOMParser used to parse the XML file.
   * @throws ServiceException If an error occurs on parsing the file.
   */
  public void parseColumnValidator (XMLToDOMParser pParser)
  throws ServiceException
  {
    XMLFile validTypesFile = getValidColumnTypesFile ();
    
    if (validTypesFile == null) {
      throw (new ServiceException (getResource ("dbsetupDatabaseDDLNoValidTypesFile")));
    }
    
    Document validationDoc = parseFile (pParser, validTypesFile);

    ColumnValidatorImpl validator = new ColumnValidatorImpl ();
    // The generic vendor name is passed to the validator before any types are added.
    validator.setGenericDatabaseString (getXMLDetails().getDDLGenGenericDBVendorName());
    
    NodeList dbList = validationDoc.getElementsByTagName (getXMLDetails().getColumnValidatorDBTag());
    
    for (int i = 0; i < dbList.getLength(); ++i) {
      Element dbElem = (Element)dbList.item (i);
      
      String name = dbElem.getAttribute ("name").trim().toLowerCase();
      
      NodeList typeElems = dbElem.getElementsByTagName (getXMLDetails().getColumnValidatorTypeTag ());
      
      for (int j = 0; j < typeElems.getLength(); ++j) {
        // Attributes that are absent leave the validator's own defaults in place. A badly formed
        // number fails startup with a ServiceException.
        Element typeTag = (Element)typeElems.item (j);
        
        String type = typeTag.getAttribute (getXMLDetails().getColumnValidatorTypeNameAttribute()).
          trim().toLowerCase();
        
        validator.addColumnInfoValidator (name, type, createColumnInfoValidator (type, typeTag));
      }
    }
    
    setColumnValidator (validator);
  }
  
  /**
   * Creates a new ColumnInfoValidator instance with the indicated attributes.
   * 
   * @param pType The type of the output column to be checked.
   * @param pTypeTag The XML element details for the attributes with which the new
   *   ColumnInfoValidator object should be set.
   * @return The new ColumnInfoValidator object configured with the indicated attributes.
   * @throws ServiceException If an error occurs parsing and creating the validator.
   */
  public ColumnInfoValidator createColumnInfoValidator (String pType, Element pTypeTag)
  throws ServiceException
  {
    String allowWidth = pTypeTag.
      getAttribute (getXMLDetails().getColumnValidatorAllowWidthAttribute ()).trim().toLowerCase();
    
    String allowScale = pTypeTag.
      getAttribute (getXMLDetails().getColumnValidatorAllowScaleAttribute ()).trim().toLowerCase();
    
    String maxWidth = pTypeTag.getAttribute (getXMLDetails().getColumnValidatorMaxWidthAttribute ()).
      trim().toLowerCase();
    
    String maxScale = pTypeTag.getAttribute (getXMLDetails().getColumnValidatorMaxScaleAttribute ()).
      trim().toLowerCase();
    
    // Set up the validator for this particular type, applying only the
    // attributes that were set. Invalid numbers cause a ServiceException.
    ColumnInfoValidator columnValidator = new ColumnInfoValidator ();
    
    if (isLoggingDebug()) logDebug ("parsing validator line: " +
      "allowWidth=" + allowWidth + ",allowScale=" + allowScale +
      ",maxWidth=" + maxWidth + ",maxScale=" + maxScale);
    
    if (isSet (allowWidth)) {
      columnValidator.setWidthAllowed (isTrue (allowWidth));
    }
    
    if (isSet (allowScale)) {
      columnValidator.setScaleAllowed (isTrue (allowScale));
    }
    
    if (isSet (maxWidth)) {
      columnValidator.setMaxWidth (bigIntegerValue (maxWidth));
    }

    if (isSet (maxScale)) {
      columnValidator.setMaxScale (longValue (maxScale));
    }
    
    return (columnValidator);
  }
  
  /**
   * Determines whether the attribute value indicates that it was set or not.
   * Currently, that simply involves a check of whether the attribute string
   * is empty or not.
   * 
   * @param pAttribute The attribute string to be checked.
   * @return true if the attribute was set, otherwise false.
   */
  public boolean isSet (String pAttribute)
  {
    // Only the empty string counts as unset, and null counts as set. Callers trim before calling,
    // so an attribute holding only whitespace is unset.
    return (! "".equals (pAttribute));
  }

  /**
   * Determines whether an String attribute indicating a "yes/no" value should
   * be considered a "yes", this occurring only if it is not an "n" value.
   * 
   * @param pAttribute The string to be parsed.
   * @return true if the attribute is a yes-value (can be somewhat loosely defined),
   *   otherwise false.
   */
  public boolean isTrue (String pAttribute)
  {
    // Only the exact, case-sensitive string "n" is a no. "no", "false", "N" and the empty string
    // are all yes. Most callers lowercase the value first, so "N" becomes "n" for them.
    return(! "n".equals (pAttribute));
  }
  
  /**
   * Converts the string to an integer.
   * 
   * @param pAttribute The attribute to be converted.
   * @throws ServiceException If the number cannot be converted.
   * @return The value of the input string as an integer.
   */
  public int intValue (String pAttribute)
  throws ServiceException
  {
    // Number parsing during startup reports errors as ServiceException. The methods with the same
    // names ending in Parse report them as ParseException while generator files are read.
    try {
      return (Integer.valueOf (pAttribute).intValue());
    } catch (NumberFormatException exc) {
      Object[] args = {pAttribute};
      
      String message = MessageFormat.format (getResource ("dbsetupDatabaseDDLBadIntValue"), args);
      
      if (isLoggingError()) logError (message);
      throw (new ServiceException (message, exc));
    }
  }
  
  /**
   * Converts the string to an BigInteger.
   * 
   * @param pAttribute The attribute to be converted.
   * @throws ServiceException If the number cannot be converted.
   * @return The value of the input string as an BigInteger.
   */
  public BigInteger bigIntegerValue (String pAttribute)
  throws ServiceException
  {
    try {
      return (new BigInteger (pAttribute));
    } catch (NumberFormatException exc) {
      Object[] args = {pAttribute};
      
      String message = MessageFormat.format (getResource ("dbsetupDatabaseDDLBadBigIntegerValue"), args);
      
      if (isLoggingError()) logError (message);
      throw (new ServiceException (message, exc));
    }
  }
  
  /**
   * Converts the string to an long.
   * 
   * @param pAttribute The attribute to be converted.
   * @throws ServiceException If the number cannot be converted.
   * @return The value of the input string as an long.
   */
  public long longValue (String pAttribute)
  throws ServiceException
  {
    try {
      return (Long.valueOf (pAttribute).longValue());
    } catch (NumberFormatException exc) {
      Object[] args = {pAttribute};
      
      String message = MessageFormat.format (getResource ("dbsetupDatabaseDDLBadLongValue"), args);
      
      if (isLoggingError()) logError (message);
      throw (new ServiceException (message, exc));
    }
  }
  
  /**
   * Parses the indicated XMLFile to a Document tree. 
   * 
   * @param pParser The XMLToDOMParser to use in the parse.
   * @param pFile The XMLFile which contains the text to be parsed.
   * @return The Document tree generated from parsing the XMLFile.
   * @throws ServiceException If an error occurs in parsing the file.
   */
  public Document parseFile (XMLToDOMParser pParser, XMLFile pFile)
  throws ServiceException
  {
    try {
      // Any failure, whether opening the stream or parsing it, is reported as a ServiceException
      // naming the file, with the original exception kept as the cause.
      return (parseStream (pParser, pFile.getAsStream(), pFile.getXMLFileName()));
    } catch (Exception exc) {
      Object[] args = {pFile.getXMLFileName()};
      
      String message = MessageFormat.format (getResource ("dbsetupDatabaseDDLCantParseFile"), args);
      
      if (isLoggingError()) logError (message, exc);
      throw (new ServiceException (message, exc));
    }
  }
  
  /**
   * Parses the indicated XML input stream into a Document tree.
   * 
   * @param pParser The XMLToDOMParser to use in the parse.
   * @param pStream The InputStream which contains the text to be parsed.
   * @param pFileName The file name corresponding to the stream to be parsed, for use
   *   in error messages.
   * @return The Document tree generated from parsing the input stream.
   * @throws ParseException If an error occurs in parsing the file.
   */
  public Document parseStream (XMLToDOMParser pParser, InputStream pStream, String pFileName)
  throws ParseException
  {
    Document doc = null;
    Exception exception = null;
    LoggingErrorHandler handler = new LoggingErrorHandler (this);
    // A new entity resolver is installed on the parser for every parse. This matters because
    // doStartService reuses one parser for three files.
    pParser.setEntityResolver (new XMLFileEntityResolver ());
    
    try {
      doc = pParser.parse (pStream, true, handler);
    } catch (Exception exc) {
      exception = exc;
    }
    
    // The parse fails if no document came back or if the handler recorded any error. A document
    // with recoverable errors is therefore rejected too.
    if (doc == null || (handler.getErrorCount() > 0)) {
      Object[] args = {pFileName};
      
      String message = MessageFormat.format (getResource ("dbsetupDatabaseDDLCantParseStream"), args);
      
      // The parser's own exception, if there was one, is kept as the cause. Errors that were only
      // reported to the handler produce a ParseException with no cause.
      if (exception == null) {
        if (isLoggingError()) logError (message);
        throw (new ParseException (message));
      } else {
        if (isLoggingError()) logError (message, exception);
        throw (new ParseException (message, exception));
      }
    }
    
    return (doc);
  }
  
  //---------------------------------------------------------------------------
  // XML File Parsing Methods for the Actual ChangeSet DDL Generator XML Files
  //---------------------------------------------------------------------------
  
  /**
   * Parses the indicated XML input stream into a BaseOperation array. This 
   * method will use the information stored in the DatabaseParamsMapper and 
   * ColumnTypeMapper objects to configure the created BaseOperation objects.
   * 
   * @param pDatabaseVendor The database vendor for which the BaseOperations 
   *   will be generated.
   * @param pInternationalized Whether the resulting database operations should
   *   be internationalized, where possible.
   * @param pGeneratorXML The XML stream containing the DDL generation information.
   * @param pFileName The name of the XML file corresponding to the input stream,
   *   for debugging/error messages.
   * @return The array of BaseOperations generated from the XML stream.
   * @throws ParseException If an error occurs while parsing XML to 
   *   BaseOperation objects.
   */
  public BaseOperation[] parseDDLGenOperations (String pDatabaseVendor, boolean pInternationalized,
    InputStream pGeneratorXML, String pFileName)
  throws ParseException
  {
    XMLToDOMParser parser = getXMLToDOMParser ();

    Document ddlgenDoc = parseStream (parser, pGeneratorXML, pFileName);
    NodeList schemaList = ddlgenDoc.getElementsByTagName (getXMLDetails().getDDLGenSchemaTag());
    List operations = new ArrayList ();
    
    // Operations come out in document order, schema by schema. Each table expands in place into
    // its table operation followed by its indexes.
    for (int i = 0; i < schemaList.getLength(); ++i) {

      if (schemaList.item (i).getNodeType() == Node.ELEMENT_NODE) {

        Element schema = (Element)schemaList.item (i);
        NodeList elements = schema.getChildNodes ();
        
        for (int j = 0; j < elements.getLength(); ++j) {

          if (elements.item (j).getNodeType() == Node.ELEMENT_NODE) {
            
            Element element = (Element)elements.item (j);
            String elementName = element.getLocalName ();
            BaseOperation operation = null;
            
            if (getXMLDetails().getDDLGenTableTag ().equalsIgnoreCase (elementName)) {
              
              operations.addAll (Arrays.asList (parseTableOperation (pDatabaseVendor, 
                pInternationalized, element)));
              
            } else if (getXMLDetails().getDDLGenIndexTag().equalsIgnoreCase (elementName)) {
              
              operation = parseIndexOperation (element);
              
            } else if (getXMLDetails().getDDLGenViewTag().equalsIgnoreCase (elementName)) {
              
              operation = parseViewOperation (pDatabaseVendor, element);
              
            } else if (getXMLDetails().getDDLGenProcTag().equalsIgnoreCase (elementName)) {
              
              operation = parseProcOperation (pDatabaseVendor, element);
              
            } else if (getXMLDetails().getDDLGenSQLTag().equalsIgnoreCase (elementName)) {
              
              operation = parseSQLOperation (pDatabaseVendor, element);
              
            } else if (getXMLDetails().getDDLGenCommentTag().equalsIgnoreCase (elementName)) {
              
              // Skip over any comments, since we do nothing with them at present.
              
            } else {
              
              Object[] args = {elementName};
              
              String message = MessageFormat.format (getResource ("dbsetupDatabaseDDLBadElement"), args);
              
              if (isLoggingWarning()) logWarning (message);
              
            }
            // A null operation means the element does not apply to this vendor.
            if (operation != null) {
              operations.add (operation);
            }
          }
        }
      }
    }
    return ((BaseOperation[])operations.toArray (new BaseOperation[operations.size ()]));
  }
  
  /**
   * Parses the indicated <table> tag to generate the CreateTableOperation and 
   * any other operations required (ie. an index for a foreign key constraint).
   * 
   * @param pDatabaseVendor The database vendor for which the table operation
   *   will be generated.
   * @param pInternationalized Whether the resulting database operations 
   *   should be internationalized, where possible.
   * @param pTableElement The <table> tag element parsed by XML.
   * @return The array of BaseOperations generated from the 
   *   CreateTableOperation, as well as any other necessary operations.
   * @throws ParseException If an error is encountered while parsing.
   */
  BaseOperation[] parseTableOperation (String pDatabaseVendor, boolean pInternationalized, 
    Element pTableElement)
  throws ParseException
  {
    CreateTableOperation operation = new CreateTableOperation ();
    
    // Set up the name for the operation and set whether to print names for the
    // constraints.
    String name = getTagAttribute (pTableElement, getXMLDetails().getDDLGenOperationTagNameAttribute(), true);
    
    // The name read here also becomes the table name of every index that the foreign keys create.
    operation.setName (name);
    
    boolean printPessimistic = getDatabaseParamsMapper ().
      getBooleanParameter (pDatabaseVendor, getXMLDetails().getParamsPessimisticTables());
    operation.setPrintPessimistic (printPessimistic);
      
    if (printPessimistic) {
      boolean pessimistic = false;
      String pessimisticStr = getTagAttribute (pTableElement, 
        getXMLDetails().getDDLGenTablePessimisticAttribute(), false);
      // A missing attribute comes back from getTagAttribute as an empty string, and isTrue treats
      // anything other than exactly "n" as yes. So a table is pessimistic unless the attribute is
      // "n". The value is trimmed but not lowercased, so "N" also counts as yes.
      if (isTrue (pessimisticStr)) {
        pessimistic = true;
      }
      operation.setPessimistic (pessimistic);
    }
    
    // Now set up the columns, which are also used in configuring the
    // constraints of the table.
    Element[] columnElems = getMultipleSubElements (pTableElement, 
      getXMLDetails().getDDLGenTableColumnTag(), true /* required */);
    
    ColumnInfo[] columns = new ColumnInfo[columnElems.length];
    
    for (int i = 0; i < columnElems.length; ++i) {
      columns[i] = processColumn (pDatabaseVendor, pInternationalized, columnElems[i]);
    }
    operation.setColumns (columns);
    
    // Constraint naming is turned off only when the vendor defines the parameter and it is false.
    // An absent parameter keeps the operation's default.
    if (getDatabaseParamsMapper().hasParameter(pDatabaseVendor, getXMLDetails().getParamsConstraintsNamed()) &&
      !getDatabaseParamsMapper().getBooleanParameter(pDatabaseVendor, getXMLDetails().getParamsConstraintsNamed())) {
      operation.setConstraintsNamed (false); 
    }
    
    String constraintNameOrd = getDatabaseParamsMapper().getStringParameter (pDatabaseVendor,
       getXMLDetails().getParamsConstraintsNameOrder());
    // Only the value "rear", trimmed and ignoring case, moves constraint names after the
    // constraint. Any other value, or none, keeps the default.
    if (constraintNameOrd != null && constraintNameOrd.trim().equalsIgnoreCase("rear")) {
      operation.setConstraintNameFirst (false);
    }
    
    // Now that we have the set of columns, parse the constraints in. The index 
    // operations are collected first, since foreign keys with an index attribute 
    // add their own index operation to that list, which is returned along with 
    // the table operation.
    Element primaryKeyElement = getSingleSubElement (pTableElement, 
      getXMLDetails().getDDLGenTablePrimaryKeyTag(), false /* not required */);
    if (primaryKeyElement != null) {
      operation.setPrimaryKey (processPrimaryKey (primaryKeyElement, columns));
    }
    
    Element[] uniqueElements = getMultipleSubElements (pTableElement, 
      getXMLDetails().getDDLGenTableUniqueTag(), false /* not required */);
    // setUniqueConstraints and setForeignKeys are called only when at least one such element
    // exists, so the operation's own defaults apply otherwise.
    if (uniqueElements.length > 0) {
      UniqueConstraintInfo[] uniques = new UniqueConstraintInfo[uniqueElements.length];
      for (int i = 0; i < uniqueElements.length; ++i) {
        uniques[i] = processUniqueConstraint (uniqueElements[i], columns);
      }
      operation.setUniqueConstraints (uniques);
    }
    
    Element[] checkElements = getMultipleSubElements (pTableElement, 
      getXMLDetails().getDDLGenTableCheckTag(), false /* not required */);
    if (checkElements.length > 0) {
      
      // Checks with neither a vendor tag nor a generic tag are dropped. If every check is dropped,
      // setCheckConstraints is never called.
      List checkList = new ArrayList ();
      for (int i = 0; i < checkElements.length; ++i) {
        CheckConstraintInfo check = processCheckConstraint (pDatabaseVendor, checkElements[i]);
        if (check != null) {
          checkList.add (check);
        }
      }
      
      if (checkList.size() > 0) {
        CheckConstraintInfo[] checks = new CheckConstraintInfo[checkList.size()];
        checks = (CheckConstraintInfo[])checkList.toArray (checks);
        operation.setCheckConstraints (checks);
      }
    }
    
    Element[] indexElements = getMultipleSubElements (pTableElement , 
      getXMLDetails().getDDLGenIndexTag(), false /* not required */);
    // Index tags nested in the table are collected before the foreign keys. Indexes that foreign
    // keys create are then appended after them, so explicit indexes come first in the returned
    // array.
    List indexOperations = new ArrayList ();
    for (int i = 0; i < indexElements.length; ++i) {
      indexOperations.add (parseIndexOperation (indexElements[i]));
    }

    Element[] foreignKeyElements = getMultipleSubElements (pTableElement, 
      getXMLDetails().getDDLGenTableForeignKeyTag(), false /* not required */);
    if (foreignKeyElements.length > 0) {
      ForeignKeyInfo[] foreigns = new ForeignKeyInfo[foreignKeyElements.length];
      for (int i = 0; i < foreignKeyElements.length; ++i) {
        // This call adds to indexOperations as a side effect whenever the foreign key names an
        // index. That is why the list has to exist before this loop.
        foreigns[i] = processForeignKeyConstraint (foreignKeyElements[i],
          indexOperations, columns, name);
      }
      operation.setForeignKeys (foreigns);
    }
    
    // Return the table operation followed by all of its index operations.
    List operationList = new ArrayList ();
    // The table operation must come before its indexes so the table exists when they are created.
    // All foreign key indexes follow every explicit one.
    operationList.add (operation);
    operationList.addAll (indexOperations);
    return ((BaseOperation[])operationList.toArray (new BaseOperation[operationList.size ()]));
  }
  
  /**
   * Processes a column XML element and creates the ColumnInfo object representing 
   * the input element.
   * 
   * @param pDatabaseVendor The database vendor for which the column operation is 
   *   executed.
   * @param pInternationalized Whether the column should be internationalized, if
   *   the parameter file indicates that the table should be internationalized.
   * @param pColumnElement The <column> tag as parsed by XML.
   * @return The new ColumnInfo object for the indicated column.
   * @throws ParseException If an error occurs while processing the ColumnInfo 
   *   object.
   */
  ColumnInfo processColumn (String pDatabaseVendor, boolean pInternationalized, 
    Element pColumnElement)
  throws ParseException
  {

    String name = getTagAttribute (pColumnElement, getXMLDetails().getDDLGenTableColumnNameAttribute(),
      true /* required */);
    String nullable = getTagAttribute (pColumnElement, getXMLDetails().getDDLGenTableColumnNullableAttribute(),
      false /* not required */);
    
    // The default value is trimmed but keeps its case, so a literal such as 'Y' stays as written.
    String defaultValue = pColumnElement.getAttribute (getXMLDetails().getDDLGenTableColumnDefaultAttribute()).
      trim();
    
    String internationalized = pColumnElement.getAttribute (getXMLDetails().getDDLGenTableColumnInternationalizedAttribute()).
      trim().toLowerCase();
    
    Element dbTypeElement = getDBSpecificTag (pDatabaseVendor, pColumnElement, 
      getXMLDetails().getDDLGenTableColumnTypeDBTag());
    
    // getDBSpecificTag has already fallen back to the generic vendor. A null here means the column
    // defines a type for neither, and throwParseException always throws.
    if (dbTypeElement == null) {
      throwParseException ("dbsetupDatabaseDDLIncompleteColumnType", 
        pColumnElement, pDatabaseVendor);
    }
    
    String type = dbTypeElement.
      getAttribute (getXMLDetails().getDDLGenTableColumnTypeAttribute()).trim().toLowerCase();
    
    String width = dbTypeElement.
      getAttribute (getXMLDetails().getDDLGenTableColumnTypeWidthAttribute()).trim().toLowerCase();
    
    String scale = dbTypeElement.
      getAttribute (getXMLDetails().getDDLGenTableColumnTypeScaleAttribute()).trim().toLowerCase();
    
    String dbName = dbTypeElement.
      getAttribute (getXMLDetails().getDDLGenDBTagNameAttribute());
    
    // A column defined specifically for the requested (non-generic) vendor is
    // used as is; everything else has to be mapped.
    boolean mustMapColumn = true;
    // A column type tag written for exactly the requested vendor is used as written. It is neither
    // mapped nor validated. A tag that fell back to the generic vendor, or a request for the
    // generic vendor itself, always goes through the mapper and the validator below.
    if (pDatabaseVendor != null && pDatabaseVendor.equalsIgnoreCase(dbName) &&
      !pDatabaseVendor.equals(getXMLDetails ().getDDLGenGenericDBVendorName())) {
      mustMapColumn = false;
    }
    if (isLoggingDebug() && ! mustMapColumn) {
      logDebug ("Not mapping column " + name);
    }
    
    // Empty names and types are reported with only the tag name, since there is no value to show.
    if (! isSet (name)) {
      throwParseException ("dbsetupDatabaseDDLNoColumnName", pColumnElement, null);
    }
    
    if (! isSet (type)) {
      throwParseException ("dbsetupDatabaseDDLNoColumnType", pColumnElement, null);
    }

    ColumnInfo column = new ColumnInfo ();
    
    column.setName (name);
    
    column.setType (type);
    
    // The merge flag is only ever set to true here and never cleared, so the column's own initial
    // value applies otherwise.
    if (getDatabaseParamsMapper().getBooleanParameter (pDatabaseVendor, getXMLDetails().getParamsDefaultNullMerge())) {
      column.setDefaultNullMerge (true);
    }
    
    if (isSet (nullable)) {
      column.setNullable (isTrue (nullable));
    }
    
    if (isSet (defaultValue)) {
      
      String defaultsAllowed = getDatabaseParamsMapper ().getStringParameter(pDatabaseVendor, 
        getXMLDetails().getParamsDefaultAllowed());
      
      // If we didn't get anything from the parameter mapper, then we'll
      // include the default by default.
      if ((defaultsAllowed == null) || isTrue (defaultsAllowed)) {
        column.setDefault (defaultValue);
      }
    }
    
    if (isSet (width)) {
      column.setWidth (bigIntegerValueParse(width));
    }
    
    if (isSet (scale)) {
      // hasScale is set alongside the scale, so an explicit scale of 0 still counts as present.
      column.setScale (intValueParse (scale));
      column.setHasScale (true);
    }
    
    boolean international = pInternationalized;
    // The column's own attribute overrides the caller's flag in either direction. The vendor
    // parameter below can still veto it.
    if (isSet (internationalized)) {
      international = isTrue (internationalized);
    }
    
    String internationalDBParam = getXMLDetails().getParamsInternationalizedColumns();
    // The vendor parameter can only turn internationalization off. It applies only when the
    // parameter exists and is false; an absent parameter leaves the column or caller choice in
    // place.
    if (international && getDatabaseParamsMapper ().hasParameter(pDatabaseVendor, internationalDBParam) &&
      !getDatabaseParamsMapper ().getBooleanParameter (pDatabaseVendor, internationalDBParam)) {
      international = false;
    }
    
    try {
      // Map this initial ColumnInfo set/object if we really need to. 
      if (mustMapColumn) {
        // Mapping replaces the column object. The validator below therefore checks the mapped
        // column, and an error message built from column.toString() describes the mapped form when
        // mapping succeeds.
        column = getColumnTypeMapper ().mapColumnInfo (pDatabaseVendor, column, 
          international);
      }
    } catch (BadMappingException exc) {
      throwParseException ("dbsetupDatabaseDDLBadColumnMap", exc, pColumnElement, column.toString());
    }

    try {
      // Validate this (now mapped) ColumnInfo set/object if it was mapped.
      if (mustMapColumn) {
        getColumnValidator ().validateColumnInfo (pDatabaseVendor, column);
      }
    } catch (ValidationException exc) {
      throwParseException ("dbsetupDatabaseDDLInvalidColumn", exc, pColumnElement, column.toString());
    }
    
    return (column);
  }
  
  /**
   * Using the parsed tag details and the previously generated columns, generates 
   * the PrimaryKeyInfo object and returns it.
   * 
   * @param pPrimaryKeyElement The indicated primary key tag element parsed by 
   *   the XML parser.
   * @param pColumns The set of previously parsed ColumnInfo columns, which may 
   *   be checked within this tag to make sure that the proper names were used.
   * @return The new PrimaryKeyInfo object.
   * @throws ParseException If an error occurs while processing the indicated 
   *   tag.
   */
  PrimaryKeyInfo processPrimaryKey (Element pPrimaryKeyElement, ColumnInfo[] pColumns)
  throws ParseException
  {
    String name = getTagAttribute (pPrimaryKeyElement,
      getXMLDetails().getDDLGenTablePrimaryKeyNameAttribute(), true /* required */);
    ColumnInfo[] columns = parseColumnList (pPrimaryKeyElement, pColumns);
    return (new PrimaryKeyInfo (name, columns));
  }

  /**
   * Using the parsed tag details and the previously generated columns, generates 
   * the UniqueConstraintInfo object for the unique parsed tag and returns it.
   * 
   * @param pUniqueElement The indicated unique tag element parsed by the XML 
   *   parser.
   * @param pColumns The set of previously parsed ColumnInfo columns, which may 
   *   be checked within this tag to make sure that the proper names were used.
   * @return The new constraint info object.
   * @throws ParseException If an error occurs while processing the indicated 
   *   tag.
   */
  UniqueConstraintInfo processUniqueConstraint (Element pUniqueElement, ColumnInfo[] pColumns)
  throws ParseException
  {
    String name = getTagAttribute (pUniqueElement, getXMLDetails().getDDLGenTableUniqueNameAttribute(),
      true /* required */);
    ColumnInfo[] columns = parseColumnList (pUniqueElement, pColumns);
    return (new UniqueConstraintInfo(name, columns));
  }
  
  /**
   * As a support method for multiple processXConstraint methods, this method
   * parses the main element to find an IndexColumnInfo list, and then uses that 
   * list to extract a ColumnInfo list from the indicated set of columns.
   * 
   * @param pMainElement The element with the column list information.
   * @param pColumns The set of ColumnInfo columns. which may be formatted and used 
   *   as the return value.
   * @return The array of ColumnInfo columns corresponding to the parsed
   *   IndexColumnInfo objects and pulled from the available ColumnInfo
   *   list.
   * @throws ParseException If an error occurs while parsing the list.
   */
  ColumnInfo[] parseColumnList (Element pMainElement, ColumnInfo[] pColumns)
  throws ParseException
  {
    IndexColumnInfo[] infos = parseIndexColumns (pMainElement);

    // Lookup is by exact, case-sensitive name; a later column with the same name overwrites an
    // earlier one. An unknown name fails the whole table parse.
    Map nameToColumn = new Hashtable ();
    for (int i = 0; i < pColumns.length; ++i) {
      nameToColumn.put (pColumns[i].getName(), pColumns[i]);
    }
    
    ColumnInfo[] columns = new ColumnInfo[infos.length];
    for (int i = 0; i < infos.length; ++i) {
      ColumnInfo column = (ColumnInfo)nameToColumn.get (infos[i].getName());
      if (column == null) {
        throwParseException ("dbsetupDatabaseDDLConstraintBadColumnReference", 
          pMainElement, infos[i].getName());
      }
      columns[i] = column;
    }
    
    return (columns);
  }
  
  /**
   * Parses the indicated check element to return a non-null check constraint. If
   * the indicated tag does not have a tag for the indicated database vendor, then
   * this method returns null.
   * 
   * @param pDatabaseVendor The vendor whose check constraints we want to process.
   * @param pCheckElement The indicated XML element.
   * @return The CheckConstraintInfo object for this element.
   * @throws ParseException If an error occurs while processing the indicated tag.
   */
  CheckConstraintInfo processCheckConstraint (String pDatabaseVendor, Element pCheckElement)
  throws ParseException
  {
    // The name is required even for vendors this check does not apply to. A missing name fails the
    // parse before the vendor tag is looked for.
    String name = getTagAttribute (pCheckElement, getXMLDetails().getDDLGenTableCheckNameAttribute(),
      true /* required */);
    
    Element dbElement = getDBSpecificTag (pDatabaseVendor, pCheckElement,
      getXMLDetails().getDDLGenTableCheckDBTag ());
    
    if (dbElement == null) {
      return (null);
    }
    
    String checkExpr = getTagAttribute (dbElement, getXMLDetails().getDDLGenTableCheckExprAttribute(),
      true /* required */);
    return (new CheckConstraintInfo (name, checkExpr));
  }

  /**
   * Parses the indicated element to get information about a foreign key constraint 
   * and then return a new ForeignKeyInfo object based on that information.
   * 
   * @param pForeignKeyElement The indicated XML element.
   * @param pIndexOperations The list of index operations for the table. If the
   *   foreign key names an index, a new index operation is added to this list.
   * @param pColumns The list of child ColumnInfo columns, used in the generation
   *   of the new operation.
   * @param pTableName The name of the table that holds the foreign key.
   * @return The ForeignKeyInfo object for the indicated element.
   * @throws ParseException If an error occurs while processing the indicated tag.
   */
  ForeignKeyInfo processForeignKeyConstraint (Element pForeignKeyElement, 
    List pIndexOperations, ColumnInfo[] pColumns, String pTableName)
  throws ParseException
  {
    String name = getTagAttribute (pForeignKeyElement, 
      getXMLDetails().getDDLGenTableForeignKeyNameAttribute(),
      true /* required */);
    String otherTable = getTagAttribute (pForeignKeyElement,
      getXMLDetails().getDDLGenTableForeignKeyRefTableAttribute(),
      true /* required */);
    // An index name that is absent or empty means no index operation is created for this foreign
    // key.
    String index = getTagAttribute (pForeignKeyElement,
      getXMLDetails().getDDLGenTableForeignKeyIndexAttribute(),
      false /* not required */);
    
    Element[] keyColumns = getMultipleSubElements (pForeignKeyElement,
      getXMLDetails().getDDLGenTableForeignKeyColumnTag(),
      true /* required */);

    // The two arrays are parallel: entry i of the referencing list pairs with entry i of the
    // referenced list.
    String[] referencingColumns = new String[keyColumns.length];
    String[] referencedColumns = new String[keyColumns.length];
    for (int i = 0; i < keyColumns.length; ++i) {
      referencingColumns[i] = getTagAttribute (keyColumns[i],
        getXMLDetails().getDDLGenTableForeignKeyColumnReferencingAttribute(),
        true /* required */);
      referencedColumns[i] = getTagAttribute (keyColumns[i],
        getXMLDetails().getDDLGenTableForeignKeyColumnReferencedAttribute(),
        true /* required */);
    }
    
    // Names must match column names exactly, including case. If two columns share a name, the
    // later one replaces the earlier.
    Map nameToColumn = new Hashtable ();
    for (int i = 0; i < pColumns.length; ++i) {
      nameToColumn.put (pColumns[i].getName(), pColumns[i]);
    }
    
    // Resolve the referencing column names to the columns of this table.
    ColumnInfo[] columns = new ColumnInfo[referencingColumns.length];
    for (int i = 0; i < referencingColumns.length; ++i) {
      ColumnInfo column = (ColumnInfo)nameToColumn.get (referencingColumns[i]);
      if (column == null) {
        throwParseException ("dbsetupDatabaseDDLTableForeignKeyBadColumnRef", 
          pForeignKeyElement, referencingColumns[i]);
      }
      columns[i] = column;
    }
    
    // If the foreign key names an index, create an index operation for it.
    if ((index != null) && ! index.equals ("")) {
      
      // We will just create a non-unique index ourselves. However, make sure that we
      // preserve the parsing order.
      IndexColumnInfo[] infos = new IndexColumnInfo[columns.length];
      for (int i = 0; i < columns.length; ++i) {
        infos[i] = new IndexColumnInfo (columns[i].getName(), true);
      }

      CreateIndexOperation indexOp = new CreateIndexOperation ();
      indexOp.setName (index);
      indexOp.setTableName (pTableName);
      indexOp.setColumns (infos);
      pIndexOperations.add (indexOp);
    }
    
    return (new ForeignKeyInfo (name, columns, otherTable, referencedColumns));
  }
  
  /**
   * Parses the indicated XML <index> tag element into a CreateIndexOperation.
   * 
   * @param pIndexElement The indicated index XML element.
   * @return The CreateIndexOperation object for the indicated tag.
   * @throws ParseException If an error occurs while processing the indicated tag.
   */
  CreateIndexOperation parseIndexOperation (Element pIndexElement)
  throws ParseException
  {
    String name = getTagAttribute (pIndexElement, 
      getXMLDetails().getDDLGenOperationTagNameAttribute(), true /* required */);
    String tableName = getTagAttribute (pIndexElement, 
      getXMLDetails().getDDLGenIndexTableAttribute(), true /* required */);
    IndexColumnInfo[] infos = parseIndexColumns (pIndexElement);
    
    CreateIndexOperation operation = new CreateIndexOperation ();
    operation.setName (name);
    operation.setTableName (tableName);

    operation.setColumns (infos);

    return (operation);
  }
  
  /**
   * Parses the main XML tag element into an IndexColumnInfo array.
   * 
   * @param pMainElement The main element being parsed, which should hold the set
   *   of <column> elements describing the index columns necessary for this
   *   operation.
   * @return The array of IndexColumnInfo objects for the indicated element.
   * @throws ParseException If an error occurs while processing the indicated tag.
   */
  IndexColumnInfo[] parseIndexColumns (Element pMainElement)
  throws ParseException
  {
    // At least one column element is required, so the sort below always sees a non-empty array.
    Element[] columnElems = getMultipleSubElements (pMainElement, 
      getXMLDetails().getDDLGenIndexColumnTag(), true /* should be at least one */);

    // Sorting happens before names are read, so the resulting infos follow sequence order rather
    // than document order.
    columnElems = sortIndexColumns (columnElems, pMainElement);
    
    IndexColumnInfo[] infos = new IndexColumnInfo[columnElems.length];

    for (int i = 0; i < columnElems.length; ++i) {
      IndexColumnInfo newInfo = new IndexColumnInfo ();
      newInfo.setName (getTagAttribute (columnElems[i], 
        getXMLDetails().getDDLGenIndexColumnNameAttribute(), true /* required */));
      String order = getTagAttribute (columnElems[i],
        getXMLDetails().getDDLGenIndexColumnOrderAttribute(), false /* optional attribute */);
      // Only "desc", trimmed and ignoring case, gives a descending column. Any other value, an
      // empty one or none gives ascending.
      if ((order != null) && order.trim().equalsIgnoreCase ("desc")) {
        newInfo.setAscending (false);
      } else {
        // Assume ascending by default, or in the case that it was properly set to
        // ascending in the XML.
        newInfo.setAscending (true);
      }
      infos[i] = newInfo;
    }
    return (infos);
  }
  
  /**
   * This method optionally sorts the index columns based on a "seq" attribute that 
   * can be set on an index column. It throws a ParseException if this attribute is 
   * used inconsistently and might return a sorted column array.
   * 
   * @param pIndexColumns The array of index columns to be sorted.
   * @param pMainElement The main <index> tag XML element being parsed, used for
   *   reporting errors.
   * @return The optionally sorted array.
   */
  Element[] sortIndexColumns (Element[] pIndexColumns, Element pMainElement)
  throws ParseException
  {
    String seqName = getXMLDetails().getDDLGenIndexColumnSeqAttribute();
    
    // If there's no sequence, just return the indicated column array.
    if (! isSet (getTagAttribute (pIndexColumns[0], seqName, false /* not required */))) {
      // Just make sure we consistently don't have it set.
      for (int i = 1; i < pIndexColumns.length; ++i) {
        if (isSet (getTagAttribute (pIndexColumns[i], seqName, false /* not required */))) {
          throwParseException ("dbsetupDatabaseDDLBadColumnSeq", pMainElement, null);
        }
      }
      return (pIndexColumns);
    }

    // Okay, so there is a sequence. Set up a Vector and add each of the indicated 
    // columns to the correct location in the vector.
    Vector tempColumns = new Vector ();
    tempColumns.setSize (4);
    
    for (int i = 0; i < pIndexColumns.length; ++i) {
      // Once the first column has a sequence, every column must have one; a missing one fails as a
      // required attribute.
      String seqStr = getTagAttribute (pIndexColumns[i], seqName, true /* must be set */);
      
      int seq = 0;
      try {
        seq = Integer.valueOf (seqStr).intValue ();
      } catch (NumberFormatException exc) {
        // A value that is not an integer fails with the value text in the message, and the column
        // is never placed.
        throwParseException ("dbsetupDatabaseDDLBadColumnSeqNum", pMainElement, seqStr);
      }

      // The vector starts with four empty slots and grows only when a sequence number lands past
      // its end. For example, sequence values 2, 0 and 5 grow it from 4 to 6 slots and leave slots
      // 1, 3 and 4 empty.
      if (seq >= tempColumns.size ()) {
        tempColumns.setSize (seq + 1);
      }

      // A filled slot means two columns share one sequence number, which is an error. The vector
      // is not reused, so any non-null previous value can only come from this loop.
      Object old = tempColumns.set (seq, pIndexColumns[i]);
      if (old != null) {
        throwParseException ("dbsetupDatabaseDDLColumnSeqConflict", pMainElement, seqStr);
      }
    }
    
    // Now convert this back into an array and return the array. Make sure that we
    // skip null (missing) elements.
    List aggregatedColumns = new ArrayList ();
    // Empty slots are dropped, so gaps in the numbering are allowed. Sequence values 2, 0 and 5
    // yield the columns in the order 0, 2, 5.
    for (int i = 0; i < tempColumns.size (); ++i) {
      if (tempColumns.get (i) != null) {
        aggregatedColumns.add (tempColumns.get (i));
      }
    }
    
    return ((Element[])aggregatedColumns.toArray (new Element[aggregatedColumns.size ()]));
  }
  
  /**
   * This method parses a main view XML tag element into a CreateProcedureOrViewOperation,
   * which will allow for the creation of a view with the indicated parameters.
   * 
   * @param pDatabaseVendor The database vendor for which the CreateProcedureOrViewOperation
   *   is configured. If the view cannot be created in the indicated database, this
   *   method will return null.
   * @param pViewElement The indicated XML <view> element.
   * @return The new CreateProcedureOrViewOperation for the indicated <view> element, or
   *   null if the indicated view should not be created for the indicated database vendor.
   * @throws ParseException If an error occurs while parsing the <view> tag.
   */
  CreateProcedureOrViewOperation parseViewOperation (String pDatabaseVendor, 
    Element pViewElement)
  throws ParseException
  {
    CreateProcedureOrViewOperation operation = parseProcOrViewOperation (pDatabaseVendor, 
      pViewElement, getXMLDetails().getDDLGenViewDBTag(), getXMLDetails().getDDLGenViewBodyTag(),
      getXMLDetails().getDDLGenViewParamContainerTag(), getXMLDetails().getDDLGenViewParamTag(),
      getXMLDetails().getDDLGenViewParamNameAttribute());
    if (operation == null) {
      return (null);
    }
    String create;
    // The vendor parameter replaces only the leading words of the command. A parameter value X
    // becomes "X view"; without the parameter the command is "CREATE VIEW".
    if ((create = getDatabaseParamsMapper ().getStringParameter (pDatabaseVendor,
      getXMLDetails().getParamsViewProcCreate())) == null) {
      create = "CREATE VIEW";
    } else {
      // The body keyword is always AS and the end keyword is always empty, whatever the vendor.
      create = create + " view";
    }
    operation.setCreationCommand (create);
    operation.setBodyKeyword ("AS");
    operation.setEndKeyword ("");
    
    return (operation);
  }

  /**
   * This method parses a main procedure XML tag element into a CreateProcedureOrViewOperation.
   * 
   * @param pDatabaseVendor The database vendor for which the CreateProcedureOrViewOperation
   *   is configured. If the procedure cannot be created in the indicated database, this
   *   method will return null.
   * @param pProcElement The indicated XML <procedure> element.
   * @return The new CreateProcedureOrViewOperation for the indicated <procedure> element, or
   *   null if the indicated procedure should not be created for the indicated database vendor.
   * @throws ParseException If an error occurs while parsing the <procedure> tag.
   */
  CreateProcedureOrViewOperation parseProcOperation (String pDatabaseVendor,
    Element pProcElement)
  throws ParseException
  {
    CreateProcedureOrViewOperation operation = parseProcOrViewOperation (pDatabaseVendor, 
      pProcElement, getXMLDetails().getDDLGenProcDBTag(), getXMLDetails().getDDLGenProcBodyTag(),
      getXMLDetails().getDDLGenProcParamContainerTag(), getXMLDetails().getDDLGenProcParamTag(),
      getXMLDetails().getDDLGenProcParamSpecAttribute());
    if (operation == null) {
      return (null);
    }
    String create;
    // As for views: a parameter value X becomes "X procedure", and otherwise the command is
    // "CREATE PROCEDURE".
    if ((create = getDatabaseParamsMapper().getStringParameter(pDatabaseVendor,
      getXMLDetails().getParamsViewProcCreate())) == null) {
      create = "CREATE PROCEDURE";
    } else {
      create = create + " procedure";
    }
    operation.setCreationCommand (create);
    operation.setBodyKeyword ("AS");
    operation.setEndKeyword ("");
    
    return (operation);
  }
  
  /**
   * This method does the actual parsing to a CreateProcedureOrViewOperation when given 
   * the main element information about what XML tags to use during the parsing operation.
   * 
   * @param pDatabaseVendor The database vendor for which the CreateProcedureOrViewOperation
   *   is configured. If the procedure cannot be created in the indicated database, this
   *   method will return null.
   * @param pMainElement The indicated <procedure> or <view> element.
   * @param pDBTagName The name of the tag that will hold the database vendor name.
   * @param pBodyTagName The name of the tag that will hold the actual SQL statement body.
   * @param pParamContainerTagName The name of the tag that will hold the list of parameter 
   *   tags, where procedures or views with arguments are involved. If procedures or views
   *   without arguments are involved, this tag will not be required.
   * @param pParamTagName The name of the tag holding the actual parameters, contained within
   *   the container tag.
   * @param pParamAttributeName The attribute from which the actual names should be drawn.
   * @return The new CreateProcedureOrViewOperation, or null if there is no tag for the
   *   indicated database vendor.
   * @throws ParseException If an error occurs while parsing the element.
   */
  CreateProcedureOrViewOperation parseProcOrViewOperation (String pDatabaseVendor,
    Element pMainElement, String pDBTagName, String pBodyTagName,
    String pParamContainerTagName, String pParamTagName, String pParamAttributeName)
  throws ParseException
  {
    String name = getTagAttribute (pMainElement,
      getXMLDetails().getDDLGenOperationTagNameAttribute(), true /* required */);
    
    Element dbElement = getDBSpecificTag (pDatabaseVendor, pMainElement,
      pDBTagName);
    
    // Null tells the caller to emit nothing for this vendor. The name is still required and has
    // already been checked.
    if (dbElement == null) {
      return (null);
    }
    
    // The body is the first matching tag at any depth under the vendor tag, and its text must not
    // be empty after trimming.
    Element bodyElem = getSingleSubElement (dbElement, pBodyTagName,
      true /* the body is required */);
    String body = getTagText (bodyElem);
    
    // An absent parameter container gives an empty array rather than null, as does a container
    // with no parameter tags.
    String[] params = new String[0];
    Element paramContainerElem = getSingleSubElement (dbElement, pParamContainerTagName,
      false /* the param container elements is not required */);

    if (paramContainerElem != null) {
      Element[] paramElems = getMultipleSubElements (paramContainerElem, pParamTagName,
        false /* the param elements are not required in the set */);
      params = new String[paramElems.length];
      for (int i = 0; i < paramElems.length; ++i) {
        params[i] = getTagAttribute (paramElems[i], pParamAttributeName,
          true /* if specified, params require a name parameter */);
      }
    }
    
    CreateProcedureOrViewOperation operation = new CreateProcedureOrViewOperation ();
    operation.setName (name);
    operation.setBody (body);
    operation.setParams (params);
    
    return (operation);
  }
  
  /**
   * This method parses a SQL XML tag element into a SQLOperation.
   * 
   * @param pDatabaseVendor The database vendor for which the SQLOperation
   *   is configured. If the SQL statement should not be executed in the 
   *   indicated database, this method will return null.
   * @param pSQLElement The indicated XML <sql> element.
   * @return The new SQLOperation for the indicated <sql> element, or null 
   *   if the indicated SQL statement should not be executed for the 
   *   indicated database vendor.
   * @throws ParseException If an error occurs while parsing the <sql> tag.
   */
  SQLOperation parseSQLOperation (String pDatabaseVendor, Element pSQLElement)
  throws ParseException
  {
    // Get the appropriate tag element for this particular vendor or empty if the 
    // SQL statement should not be executed for this vendor. Note that the 
    // getDBSpecificTag method is more lenient than ideal, but we won't worry about
    // that here since any database-incompatible SQL statements will create errors 
    // that will stop any further results.
    Element dbElement = getDBSpecificTag (pDatabaseVendor, pSQLElement, 
      getXMLDetails().getDDLGenSQLDBTag());
    
    if (dbElement == null) {
      return (null);
    }

    // Okay, there is an element, so get the text from that element and 
    // process it using the SQLProcessor before returning the SQLOperation with 
    // the actual SQL statement.
    String sql = getTagText (dbElement);
    // The SQL processor has no default in this class, so it must be set before any generator file
    // with SQL elements is parsed.
    String[] parsedSQL = getSQLProcessor ().processSQL (sql);
    // A statement the processor reduces to nothing is dropped like a statement for another vendor,
    // rather than producing an empty operation.
    if ((parsedSQL == null) || (parsedSQL.length == 0)) {
      return (null);
    }
    
    SQLOperation operation = new SQLOperation ();
    operation.setSQL (parsedSQL);
    return (operation);
  }
  
  /**
   * Returns the first subelement of the indicated element name within the indicated tag,
   * or returns null if that subelement was not defined, throwing a ParseException instead 
   * if the specified tag was required.
   * 
   * @param pTag The indicated parent XML tag.
   * @param pSubElementName The name of the subelement to be extracted.
   * @param pRequire Whether that subelement is actually required.
   * @return The subelement element, or null if not required and not set.
   * @throws ParseException If no tag was defined, but the tag was required.
   */
  Element getSingleSubElement (Element pTag, String pSubElementName,
    boolean pRequire)
  throws ParseException
  {
    NodeList subElems = pTag.getElementsByTagName (pSubElementName);
    
    // The first match in document order is returned, even if it is nested more deeply than a later
    // match.
    if ((subElems == null) || (subElems.getLength() == 0)) {
      if (! pRequire) {
        return (null);
      } else {
        throwParseException ("dbsetupDatabaseDDLNoSubElementTag", 
          pTag, pSubElementName);
      }
    }
    
    // This next bit is just in case something went wrong. It shouldn't happen.
    Node subnode = subElems.item (0);
    if ((subnode == null) || (subnode.getNodeType() != Node.ELEMENT_NODE)) {
      if (! pRequire) {
        return (null);
      } else {
        throwParseException ("dbsetupDatabaseDDLNoSubElementTag", 
          pTag, pSubElementName);
      }
    }
    return ((Element)subnode);
  }
  
  /**
   * Returns an array of subelements of the indicated element name within the indicated tag,
   * or returns an empty array if the specified tag was not defined (or giving a parse exception
   * in that case if the tag was required).
   * 
   * @param pTag The indicated parent XML tag.
   * @param pSubElementName The name of the subelements to be extracted.
   * @param pRequire Whether at least one such subelement is actually required.
   * @return The array of subelements, or an empty array if no such subelements exist and the tags
   *   were not required. (Obviously, given more than one tag, we will return an array of all.)
   * @throws ParseException If no one tag was defined, but at least one tag was required.
   */
  Element[] getMultipleSubElements (Element pTag, String pSubElementName,
    boolean pRequire)
  throws ParseException
  {

    NodeList subElems = pTag.getElementsByTagName (pSubElementName);
    
    if ((subElems == null) || (subElems.getLength() == 0)) {
      if (! pRequire) {
        return (new Element[]{});
      } else {
        throwParseException ("dbsetupDatabaseDDLNoMultiSubElementTag", 
          pTag, pSubElementName);
      }
    }
    
    Element[] elements = new Element[subElems.getLength()];
    
    // Every match at any depth is returned, in document order. A required element with no matches
    // fails instead of returning an empty array.
    for (int i = 0; i < subElems.getLength(); ++i) {
      Node node = subElems.item (i);
      if ((node == null) || (node.getNodeType() != Node.ELEMENT_NODE)) {
        // Should never happen, but just in case.
        throwParseException ("dbsetupDatabaseDDLBadMultiSubElementType", 
          pTag, pSubElementName);
      }
      elements[i] = (Element)node;
    }
    return (elements);
  }
  
  /**
   * Gets the value of the attribute indicated by the tag that corresponds to the 
   * indicated attribute name.  If the indicated attribute is not set and not 
   * required, this method will return null, giving a parse exception in the case 
   * that the attribute is required.
   *
   * @param pTag The tag for which a string attribute should be extracted.
   * @param pAttribute Name of the XML parameter to be returned.
   * @param pRequired Whether the indicated attribute is required to be specified.
   * @return The value of that attribute in that tag.
   * @throws ParseException If the attribute is empty or if the attribute was not 
   *   set, but should have been configured.
   */
  String getTagAttribute (Element pTag, String pAttribute, boolean pRequired)
  throws ParseException
  {
    // Under the DOM contract a missing attribute reads as an empty string. An optional attribute
    // that is absent therefore usually comes back as "", not null.
    String attr = pTag.getAttribute (pAttribute);
    
    if (attr != null) {
      attr = attr.trim ();
    }
    
    // A value that is empty after trimming counts as missing; it is an error only when the
    // attribute is required.
    if ((attr == null || attr.equals ("")) && pRequired) {
      throwParseException ("dbsetupDatabaseDDLNoAttributeForTag", pTag, pAttribute);
    }
    
    return (attr);
  }
  
  /**
   * Gets the text within the indicated text tag.  All text and CDATA children of
   * the tag are concatenated and trimmed; a ParseException is thrown if the 
   * result is empty.
   * 
   * @param pTag The indicated tag element from which the text should be returned.
   * @return The text that was contained within that tag.
   * @throws ParseException If the tag was empty.
   */
  String getTagText (Element pTag)
  throws ParseException
  {
    if (isLoggingDebug()) {
      StringBuffer message = new StringBuffer ("Looking up tag text for element ");
      message.append (pTag.getTagName()).append (" with children ");
      NodeList children = pTag.getChildNodes ();
      for (int i = 0; i < children.getLength(); ++i) {
        if (i > 0) {
          message.append (",");
        }
        Node node = children.item (i);
        if (node.getNodeType() == Node.TEXT_NODE) {
          message.append ("text");
        }
        if (node.getNodeType() == Node.CDATA_SECTION_NODE) {
          message.append ("cdata");
        }
      }
      logDebug (message.toString ());
    }
    NodeList textNodes = pTag.getChildNodes ();
    // An element with children but no text still reaches the empty-text check below and fails
    // there.
    if ((textNodes == null) || (textNodes.getLength() == 0))
    {
      throwParseException ("dbsetupDatabaseDDLNoText", pTag, null);
    }
    String strText = "";
    // Only direct text and CDATA children are joined; child elements and comments are skipped.
    // Whitespace is trimmed only at the two ends of the joined result.
    for (int i = 0; i < textNodes.getLength(); i++) {
      Node text = textNodes.item (i);
      if (text.getNodeType() == Node.TEXT_NODE ||
        text.getNodeType() == Node.CDATA_SECTION_NODE) {
        strText += text.getNodeValue ();
      }
    }
    if (strText != null) {
      strText = strText.trim ();
    }
    if (strText == null || strText.equals ("")) {
      throwParseException ("dbsetupDatabaseDDLNoText", pTag, null);
    }
    return (strText);
  }
  
  /**
   * Using the child elements of the indicated tag, gets the tag corresponding to the
   * indicated database type and returns it, or null if no tag exists for that database.
   * 
   * @param pDatabaseVendor The database vendor for which the tag text should be returned.
   * @param pElement The main tag for which we should get the internal tag for the indicated
   *   database vendor.
   * @param pDBTagName The name of the tag that contains both the database names and their
   *   specific data.
   * @return The indicated tag, or null if the tag does not exist.
   */
  Element getDBSpecificTag (String pDatabaseVendor, Element pElement, String pDBTagName)
  {
    // getElementsByTagName searches all descendants, not just direct children, and returns them in
    // document order. A matching tag nested deeper inside another child is found as well.
    NodeList dbElemList = pElement.getElementsByTagName (pDBTagName);
    
    Element genericDBElem = null;
    
    for (int i = 0; i < dbElemList.getLength(); ++i) {
      // Entries whose vendor attribute is missing read as an empty string and match neither the
      // vendor nor the generic name.
      if (dbElemList.item (i).getNodeType() == Node.ELEMENT_NODE) {
        Element dbElem = (Element)dbElemList.item (i);
        String dbName = dbElem.getAttribute (getXMLDetails().getDDLGenDBTagNameAttribute());
        
        // An exact vendor match, ignoring case, wins at once wherever it appears. Otherwise the
        // last generic-vendor tag seen is used. Null means neither exists, and callers take that
        // to mean the element does not apply to this vendor.
        if (pDatabaseVendor.equalsIgnoreCase (dbName)) {
          return (dbElem);
        } else if (getXMLDetails().getDDLGenGenericDBVendorName().equalsIgnoreCase (dbName)) {
          genericDBElem = dbElem;
        }
      }
    }
    return (genericDBElem);
  }
  
  //---------------------------------------------------------------------------
  // Utility Parsing Methods for this Service
  //---------------------------------------------------------------------------
  
  /**
   * Converts the string to an integer.
   * @param pAttribute The attribute to be converted.
   * @throws ParseException If the number cannot be converted.
   * @return The value of the input string as an integer.
   */
  public int intValueParse (String pAttribute)
  throws ParseException
  {
    try {
      return (Integer.valueOf (pAttribute).intValue());
    } catch (NumberFormatException exc) {
      Object[] args = {pAttribute};
      
      String message = MessageFormat.format (getResource ("dbsetupDatabaseDDLParseBadIntValue"), args);
      
      throw (new ParseException (message, exc));
    }
  }
  
  /**
   * Converts the string to a long.
   * @param pAttribute The attribute to be converted.
   * @throws ParseException If the number cannot be converted.
   * @return The value of the input string as a long.
   */
  public long longValueParse (String pAttribute)
  throws ParseException
  {
    try {
      return (Long.valueOf(pAttribute).longValue());
    } catch (NumberFormatException exc) {
      Object[] args = {pAttribute};
      
      String message =
        MessageFormat.format (getResource ("dbsetupDatabaseDDLParseBadLongValue"), args);
      
      throw (new ParseException (message, exc));
    }
  }
  
  /**
   * Converts the string to a BigInteger.
   * @param pAttribute The attribute to be converted.
   * @throws ParseException If the number cannot be converted.
   * @return The value of the input string as a BigInteger.
   */
  public BigInteger bigIntegerValueParse (String pAttribute)
  throws ParseException
  {
    try {
      return (new BigInteger (pAttribute));
    } catch (NumberFormatException exc) {
      Object[] args = {pAttribute};
      
      String message =
        MessageFormat.format (getResource ("dbsetupDatabaseDDLParseBadBigIntegerValue"), args);
      
      // Unlike the int and long versions, this one also logs the message before throwing.
      if (isLoggingError()) logError (message);
      
      throw (new ParseException (message, exc));
    }
  }
  
  /**
   * Throws a ParseException using the indicated parameters.
   * @param pCode The ResourceBundle code to be used as the message code.
   * @param pElement Element for which an exception is being thrown.
   * @param pText Additional text to be appended to the exception message.
   * @throws ParseException Every single time (no matter what).
   */
  void throwParseException (String pCode, Element pElement, String pText)
  throws ParseException
  {
    // Always throws; the call only delegates with no cause.
    throwParseException (pCode, null, pElement, pText);
  }
  
  /**
   * Throws a ParseException using the indicated parameters, including any passed-in 
   * Exception as the cause of the exception.
   * @param pCode The ResourceBundle code to be used as the message code.
   * @param pException Exception that actually caused this exception.
   * @param pElement Element for which an exception is being thrown.
   * @param pText Additional text to be appended to the exception message.
   * @throws ParseException Every single time (no matter what).
   */
  void throwParseException (String pCode, Exception pException, Element pElement, String pText)
  throws ParseException
  {
    String[] args = null;

    // The message pattern gets the tag name as {0}, plus pText as {1} when it is given.
    if (pText == null) {
      args = new String[1];
      args[0] = pElement.getTagName ();
    } else {
      args = new String[2];
      args[0] = pElement.getTagName ();
      args[1] = pText;
    }
    String message = MessageFormat.format (getResource (pCode), args);

    // Both branches throw, so callers may continue as if a value had been assigned after calling
    // this.
    if (pException == null) {
      throw (new ParseException (message));
    } else {
      throw (new ParseException (message, pException));
    }
  }
}
