/*
 * Runs an SQL query built from a template and appends one EboNamedAssociations per result row to a
 * Vector kept in the request context under a key resolved from detailKey. doAction drives the
 * sequence: initialize, fetch or create the Vector, runQuery, createAssociations, then store the
 * Vector back under the same key. runQuery and createAssociations share the inherited statement,
 * connection and resultSet, so createAssociations must follow runQuery. Any failure inside
 * doAction sets HTTP 412 and surfaces as EboActionException.
 */
package com.syrorio.re.action;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboEnv;
import com.syrorio.re.core.EboNamedAssociations;
import com.syrorio.re.core.EboStringTemplate;
import com.syrorio.re.core.EboStringTemplateSingle;
import com.syrorio.re.exception.EboActionException;
import com.syrorio.re.util.EboResourceBundle;

import javax.servlet.http.HttpServletResponse;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Vector;

public class CreateCollectionOfObjectsFromSQL extends SQLString {
  EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());

  public EboStringTemplateSingle detailKey;
  public EboStringTemplateSingle keyColumn;
  public EboStringTemplateSingle objectName;
  /**
   * Holds the Vector for the current doAction call, and createAssociations appends to it, so it
   * must be set before that method runs. Being transient, it is left out of serialization.
   */
  public transient Vector collection;

  public CreateCollectionOfObjectsFromSQL() {
    super();
    detailKey = new EboStringTemplateSingle();
    keyColumn = new EboStringTemplateSingle();
    objectName = new EboStringTemplateSingle();
  }

  public void doAction(EbiContext context) throws EboActionException {
    try{
      // A false result sets 412 and throws, but the catch below rewraps that exception. It
      // likewise wraps the RuntimeException thrown by createAssociations.
      if (!initialize(context)) {
        ((EbiRequestContext)context).setResponseStatus(HttpServletResponse.SC_PRECONDITION_FAILED);
        throw new EboActionException();
      }
      // An existing Vector under the key is appended to, not replaced. A value of another type
      // fails the cast and ends in 412.
      collection = (Vector)context.getValue(((EboStringTemplate)getDetailKey()).getValue(context));
      if (collection == null) {
        collection = new Vector();
      }

      runQuery(context);
      createAssociations(context);
      context.setValue(((EboStringTemplate)getDetailKey()).getValue(context), collection);
    } catch (Exception ex) {
      ((EbiRequestContext)context).setResponseStatus(HttpServletResponse.SC_PRECONDITION_FAILED);
      throw new EboActionException(ex);
    } finally {
      // Runs on success and on failure, so the connection is released either way.
      closeConnection();
    }
  }

  public void runQuery(EbiContext context) throws EboActionException {
    String SQLString = "";
    try {
      SQLString = ((EboStringTemplate)getSQLString()).getValue(context);
      // The query text is written to the log only when the context enables logging.
      if (context.isLog()) {
        EboEnv.log().println(MessageFormat.format(bundle.getString("SQL : {0}"),
          new String[]{SQLString + ""}));
      }
      // the template's values go to the query as parameters, not as SQL text
      statement.close();
      statement = getSQLString().prepareStatement(connection, context);
      resultSet = ((PreparedStatement)statement).executeQuery();
    } catch (SQLException ex) {
      driver = null;
      ((EbiRequestContext)context).setResponseStatus(HttpServletResponse.SC_PRECONDITION_FAILED);
      EboEnv.log().println(ex);
      throw new EboActionException(ex);
    } catch (Exception ex) {
      driver = null;
      ((EbiRequestContext)context).setResponseStatus(HttpServletResponse.SC_PRECONDITION_FAILED);
      EboEnv.log().println(ex);
      throw new EboActionException(ex);
    }
  }

  public void createAssociations(EbiContext context){
    try {
      EboNamedAssociations namedAssociations = null;
      // Template values are read again for each row. An empty result adds nothing, yet doAction
      // still stores the Vector.
      while (resultSet.next()) {
        namedAssociations = new EboNamedAssociations(((EboStringTemplate)getObjectName()).getValue(context), ((EboStringTemplate)getKeyColumn()).getValue(context), resultSet);
        collection.addElement(namedAssociations);
      }
    } catch (Exception ex) {
      EboEnv.log().println(ex);
      throw new RuntimeException(ex);
    }
  }

  public EboStringTemplateSingle getDetailKey() {
    return detailKey;
  }

  public void setDetailKey(EboStringTemplateSingle detailKey) {
    this.detailKey = detailKey;
  }

  public EboStringTemplateSingle getKeyColumn() {
    return keyColumn;
  }

  public void setKeyColumn(EboStringTemplateSingle keyColumn) {
    this.keyColumn = keyColumn;
  }

  public EboStringTemplateSingle getObjectName() {
    return objectName;
  }

  public void setObjectName(EboStringTemplateSingle objectName) {
    this.objectName = objectName;
  }
}
