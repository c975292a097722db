/*
 * A workflow activity that reads a data source alias from /Session/targetpool, creates the schema
 * on it, and loads all resource data into it. It then writes a localized status message to
 * /Session/status for the view. Success needs both steps to return true. A data exception puts its
 * message into the status. Any other false result points the user to the log.
 */
package com.novell.afw.portal.util;

import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.exception.EboDataException;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.factory.EboBaseFactory;
import com.syrorio.fw.factory.EboScopedPathFactory;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.factory.EboFactory;
import com.syrorio.fw.util.EboDataSchemaHelper;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiJavaActivity;

import java.util.ResourceBundle;

public class CreateDirectorDBTables implements EbiJavaActivity {
  /**
   * This method does the business logic for creating tables.
   */
  public void invoke(EbiContext context) {
    try {
      // The bundle is resolved for the context's locale. If it is missing, the outer catch handles
      // it and no status is written.
      ResourceBundle resBundle = ResourceBundle.getBundle(
          com.novell.afw.portal.util.CreateDirectorDBTablesStrings.BUNDLE_ID,
          ((com.syrorio.fw.api.EbiContext) context).getLocale());
      // obtain the path where the database alias is stored
      EbiScopedPath targetpool = EboScopedPathFactory
          .createScopedPath("/Session/targetpool");
      // A non-String value here throws a ClassCastException, which also ends in the outer catch.
      String targetpoolval = (String) targetpool.getValue(context);
      // call the engine helper to create the tables
      int rc = 1;
      boolean myTblSuccess = false;
      // Starts true so the result of loadAllResourceData alone decides the data half of the
      // success test.
      boolean myData1 = true;
      boolean isexception = false;
      String excepmsg = null;
      try {
        // Even if this returns false, loading the resource data is still attempted.
        myTblSuccess = EboBaseFactory.getSingleton().createSchema(
            targetpoolval);
        EboResource resSet = (EboResource) EboFactory
            .getResourceSetForContext(context);
        myData1 = EboDataSchemaHelper.loadAllResourceData(resSet, targetpoolval, true);
      } catch (EboDataException e) {
        // This reset matters when createSchema succeeded but loading the data threw, so the
        // success branch is never taken after an exception.
        myTblSuccess = false;
        isexception = true;
        excepmsg = EboException.getExceptionMessage(e);
      }
      // put the status message into the session for the view
      EbiScopedPath status = EboScopedPathFactory
          .createScopedPath("/Session/status");
      if (myTblSuccess && myData1) {
        status.setValue(context, resBundle.getString("schema-created-label")
            + " " + targetpoolval);
      } else if (isexception) {
        status.setValue(context, resBundle.getString("schema-failed-label")
            + " " + targetpoolval + ": " + excepmsg);
      } else {
        status.setValue(context, resBundle.getString("schema-failed-label")
            + " " + targetpoolval + ". "
            + resBundle.getString("review-log-label"));
      }
    } catch (Exception e) {
      // Failures here leave the previous /Session/status value unchanged.
      System.out.println(e);
    }
  }
}
