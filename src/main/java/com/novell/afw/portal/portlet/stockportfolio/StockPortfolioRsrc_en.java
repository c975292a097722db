package com.novell.afw.portal.portlet.stockportfolio;

/**
 * Has no entries of its own, so every lookup for the "en" locale falls back to the parent bundle.
 */
public class StockPortfolioRsrc_en extends StockPortfolioRsrc {
  /* Does Nothing, but will resolve to the base bundle when the locale is en */
}
