package com.syrorio.jbroker.tools.rmi2soap;

/**
 * The bean that the Bank interface passes and returns.
 */
public class Account
{
  private String owner;
  private double balance;

  /**
   * Both properties must survive the SOAP round trip; the test checks owner and balance.
   */
  public String getOwner() { return owner; }
  public void setOwner(String owner) { this.owner = owner; }
  public double getBalance() { return balance; }
  public void setBalance(double balance) { this.balance = balance; }
}
