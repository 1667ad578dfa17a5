package com.ibm.websphere.management;

/** Stand-in for the WebSphere server's admin service factory. */
public class AdminServiceFactory
{
  static AdminService sAdminService;

  public static AdminService getAdminService() { return sAdminService; }
}
