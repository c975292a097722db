/*
 * Shared base for the rule-engine metadata classes. It supplies the RuleService service name, the
 * name of the data accessor interface and a log fetched on demand.
 */
package com.syrorio.re.persist.resourceset.impl;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.resourceset.api.EbiRsElementMeta;
import com.syrorio.fw.persist.resourceset.impl.EboElementMeta;

public
abstract class EboBaseInfoMeta extends EboElementMeta
  implements EbiRsElementMeta {
  private EbiLog log = null;

  public
  EboBaseInfoMeta() {
  }

  protected
  EbiLog getLog() {
    // The log is looked up from the factory on first use and the same instance is returned
    // afterwards.
    if (null == log)
      log = EboLogFactory.getLog(EboLogFactory.RE);

    return log;
  }

  protected
  String getDataAccessType() {
    return "com.syrorio.fw.persist.resourceset.api.EbiRsDataAccessor";
  }

  public
  String getServiceName() {
    return "RuleService";
  }
}
