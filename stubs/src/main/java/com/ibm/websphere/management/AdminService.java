package com.ibm.websphere.management;

import java.util.Set;
import javax.management.JMException;
import javax.management.ObjectName;
import javax.management.QueryExp;

/** Stand-in for the WebSphere server's admin service: the members the project calls. */
public interface AdminService
{
  String getProcessName();

  Set queryNames(ObjectName pName, QueryExp pQuery);

  Object getAttribute(ObjectName pName, String pAttribute) throws JMException;
}
