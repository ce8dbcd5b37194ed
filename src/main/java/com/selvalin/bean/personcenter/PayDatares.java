/*
 * An empty public class with no fields or methods.
 */
package com.selvalin.bean.personcenter;

  public class  PayDatares{
  }
