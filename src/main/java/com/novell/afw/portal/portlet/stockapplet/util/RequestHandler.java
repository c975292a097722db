package com.novell.afw.portal.portlet.stockapplet.util;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
*  Loads stock quote data and logo images for stock symbols and keeps them in
*  result caches.
*/
public class RequestHandler
{
	// cache objects
	private ResultCache dataCache = new ResultCache();
	private ResultCache logoCache = new ResultCache();


	// Hashtables to know the requests running -> handle concurrency
	private static Hashtable dataRequests = new Hashtable();
	private static Hashtable logoRequests = new Hashtable();

	private int MAXIMAGEBYTES = 16384;                            // max logo size
	private String DEFAULT_AGELIMIT = "60";                        // 1 minute in Sec
	private Properties props;                                      // configuration properties


	/**
	*  Tag names used to parse the xml
	*/
	private String  tagLogoURL        = "issuer-logo-url";
	private String  tagName           = "issue-name";
	private String  tagName2          = "index-name";
	private String  tagPrice          = "last-sale-price";
	private String  tagPrice2         = "last-value";
	private String  tagChange         = "net-change-price";
	private String  tagChange2        = "net-change-value";
	private String  tagPercentChange  = "net-change-pct";
	private String  tagVolume         = "share-volume-qty";
	private String  tagMarket         = "market-center-code";


	//--------------------------------------------------------------------------
	/**
	 * Return the stock date cache information
	 */
	public Hashtable getDataCacheInfo() {
		return dataCache.getInfo();
	}

	//--------------------------------------------------------------------------
	/**
	 * Return the stock logo cache information
	 */
	public Hashtable getLogoCacheInfo() {
		return logoCache.getInfo();
	}


	//--------------------------------------------------------------------------
	/**
	 * Gets data for a list of symbols and stores the data into the vector if it can
	 * find it.
	 * @return Vector of Hashtable objects (stock data). null will be returned if
	 *         no symbols were given and a null item will be added if the data
	 *         for a symbol could not been found.
	 * @param symbols Vector with symbols to check
	 * @param useCache Defines if when its possible a chached object should be returned
	 */
	public Vector getDataVector(Vector symbols, boolean useCache) {
		if(symbols == null || symbols.size() == 0) {
			return null;
		}

		Vector retVector = new Vector(symbols.size());
		for(int i=0; i<symbols.size(); i++) {
			Hashtable data = getData((String)symbols.elementAt(i),useCache);
			retVector.addElement(data);
		}

		return retVector;
	}


	//--------------------------------------------------------------------------
	/**
	 * Gets Logo imgages for a list of symbols and stores the data into the vector if
	 * possible.
	 * @return Vector of String objects (stock Logos). null will be returned if
	 *         no symbols were given and a null item will be added if the logo
	 *         for a symbol could not been found.
	 * @param symbols Vector with symbols to check
	 * @param useCache Defines if when its possible a chached object should be returned
	 */
	public Vector getLogoVector(Vector symbols, boolean useCache) {
		if(symbols == null || symbols.size() == 0) {
			return null;
		}
		Vector retVector = new Vector(symbols.size());
		for(int i=0; i<symbols.size(); i++) {
			String logo = getLogo((String)symbols.elementAt(i),useCache);
			retVector.addElement(logo);
		}

		return retVector;
	}


	//--------------------------------------------------------------------------
	/**
	 * Gets the the symbol data from the xml/web service, and sets them inside a Hashtable.
	 * @return hashtable object or null on error.
	 * @param symbol Symbol to get data
	 * @param useCache If true, an possible cached entry will be used
	 */
	public Hashtable getData(String symbol, boolean useCache) {
		// check symbol
		if (symbol == null) return null;

		// set symbol to upper case
		symbol = symbol.toUpperCase();

		Hashtable result;
		// check if a valid entry exists in cache.
		if (useCache && (result = (Hashtable)dataCache.get(symbol,false)) != null) {
			StockTickerServlet.Log("+ quote quick '"+symbol+"'");
			return result;
		}

		// print requesting this symbol
		StockTickerServlet.Log("+ quote request '"+symbol+"'");

		// Wait if a request for the same symbol is running. 5 seconds max wait.
		if(dataRequests.contains(symbol)) {
			StockTickerServlet.Log("  (wait for '"+symbol+"')");
			try {
				synchronized(dataRequests) {
					dataRequests.wait(5000);
				}
			} catch (InterruptedException e)
			{}
		}

		// add symbol to data requests
		dataRequests.put(symbol, symbol);

		// now check again the cache, maybe the request has been satisfied by a
		// previous or some other servlet.
		if ((result = (Hashtable)dataCache.get(symbol, false)) == null)
		{
			// process the symbol request
			result = processDataRequest(symbol);

			// write some info about the result
			if(result != null) {
				StockTickerServlet.Log("- quote update '"+symbol+"'");
			} else {
				// if an old cache entry exists, use it.
				if ((result = (Hashtable)dataCache.get(symbol,true)) != null) {
					StockTickerServlet.Log("- quote failed, got from EXPIRED cache '"+symbol+"'");
				} else {
					StockTickerServlet.Log("- quote failed '"+symbol+"'");
				}
			}

		} else {
			StockTickerServlet.Log("- quote from cache '"+symbol+"'");
		}

		// remove symbol from requests
		dataRequests.remove(symbol);

		// notify all that one request has been satisfied
		synchronized(dataRequests) {
			dataRequests.notifyAll();
		}

		// return result
		return result;
	}


	//--------------------------------------------------------------------------
	/**
	 * Gets the logo image for a symbol
	 * @return String in Base64 format.
	 * @param symbol Symbol to get data for
	 * @param useCache If true, an possible cached entry will be used
	 */
	public String getLogo(String symbol, boolean useCache) {
		// check symbol
		if (symbol == null) return null;

		// set symbol to upper case
		symbol = symbol.toUpperCase();

		String retVal = null;
		// check if a valid entry exists in cache.
		if (useCache && (retVal = (String)logoCache.get(symbol,false))!=null) {
			StockTickerServlet.Log("+ logo quick '"+symbol+"'");
			return retVal;
		}

		// print requesting this symbol
		StockTickerServlet.Log("+ logo request '"+symbol+"'");

		// Check if there is a Logo request from another connection pending. If so, this
		// thread waits until a request has been finished or the wait time is over.
		if(logoRequests.contains(symbol)) {
			StockTickerServlet.Log("  (wait for '"+symbol+"')");
			try {
				synchronized(logoRequests) {
					logoRequests.wait(5000); // 5 seconds max wait time
				}

			} catch (InterruptedException e)
			{}
		}

		logoRequests.put(symbol, symbol);

		// now check again the cache, maybe the request has been satisfied by a
		// previous or some other servlet.
		if ((retVal = (String)logoCache.get(symbol, false)) == null)
		{
			// go and really process the request
			retVal = processLogoRequest(symbol);

			// info about the result
			if(retVal != null) {
				StockTickerServlet.Log("- logo update '"+symbol+"'");
			} else {
				// if an old cache entry exists, use it.
				if ((retVal = (String)logoCache.get(symbol,true)) != null) {
					StockTickerServlet.Log("- logo failed, got from EXPIRED cache '"+symbol+"'");
				} else {
					StockTickerServlet.Log("- logo failed '"+symbol+"'");
				}
			}

		} else {
			StockTickerServlet.Log("- logo from cache '"+symbol+"'");
		}

		// remove symbol from the logo requests
		logoRequests.remove(symbol);

		// notify all request threads that one request has been finished
		synchronized(logoRequests) {
			logoRequests.notifyAll();
		}

		return retVal;
	}


	//--------------------------------------------------------------------------
	/**
	 * Gets the stock data from the xml from the webapplet, and sets them inside a
	 * Hashtable.
	 * @return hashtable object or null on error.
	 * @param symbol Symbol to get data
	 */
	private Hashtable processDataRequest(String symbol) {
		Hashtable result       = new Hashtable();

		try {
			// Create URL from xml string template
			URL url = new URL(StockTickerServlet.stringReplace(props.getProperty("QuoteURL"),
											"{SYMBOL}",
											symbol));

			// create the connection to the xml service and get a stream of the xml code
			StringBuffer buffer = new StringBuffer();
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			BufferedInputStream in = new BufferedInputStream(con.getInputStream());

			int x;
			// Each byte is widened to one char, so the text is read as ISO-8859-1 and any
			// multibyte characters are split.
			while((x = in.read()) != -1)
				buffer.append((char) x);

			in.close();
			con.disconnect();
			in = null;
			con = null;
			String html = buffer.toString();
			buffer = null;

			// start parsing the xml code for the stock symbol by the defined tag strings
			String value;
			// Each field tries its primary tag first and then its fallback tag. A missing Name,
			// Price, Change or PercentChange makes the whole quote fail with null.
			if ((value = getValue(html, tagName)) != null) {
				result.put("Name", value);
			} else if ((value = getValue(html, tagName2)) != null) {
				result.put("Name", value);
			} else
				throw new Exception("missing Name");

			if ((value = getValue(html, tagPrice)) != null) {
				result.put("Price", trimValue(value));
			} else if ((value = getValue(html, tagPrice2)) != null) {
				result.put("Price", trimValue(value));
			} else
				throw new Exception("missing Price");

			if ((value = getValue(html, tagChange)) != null) {
				result.put("Change", value);
			} else if ((value = getValue(html, tagChange2)) != null) {
				result.put("Change", value);
			} else
				throw new Exception("missing Change");

			if ((value = getValue(html, tagPercentChange)) != null)
				result.put("PercentChange", value);
			else
				throw new Exception("missing PercentChange");

			if ((value = getValue(html, tagVolume)) != null)
				result.put("Volume", value);

			if ((value = getValue(html, tagMarket)) != null)
				result.put("Market", value);

			if ((value = getValue(html, tagLogoURL)) != null) {
				result.put("LogoURL", value);
			} else {
				// if there is no logo defined try to find a matching from properties by
				// the Market
				String marketImg = props.getProperty("Logo." + (String) result.get("Market"));
				if (marketImg != null) {
					result.put("LogoURL", StockTickerServlet.stringReplace(marketImg, "{SYMBOL}", symbol.toLowerCase()));
				}
			}

		} catch (Exception e) {
			StockTickerServlet.Log("  ! failed getting data for '" +
				   symbol + "': " + e);
			return null;
		}

		// add the collected information to the cache
		int agelimit = Integer.parseInt(props.getProperty("AgeLimit", DEFAULT_AGELIMIT));
		dataCache.add(symbol, result, new Date(new Date().getTime() + agelimit * 1000));

		return result;
	}


	//--------------------------------------------------------------------------
	/**
	 * gets the contents of a html tag
	 * @return value in tags or null
	 * @param html String with html/xml code to process
	 * @param tag Tagname
	 */
	private String getValue(String html, String tag) {
		if(tag == null || html == null || html.length() == 0) return null;

		String retVal = null;
		int loc;
		// Takes the text from the first '>' after the first occurrence of tag up to the next "</".
		// An empty value counts as absent. Because matching is by substring, a tag name that is
		// contained in another name matches the first place it appears.
		if ((loc = html.indexOf(tag)) != -1) {
			int start = html.indexOf(">", loc + tag.length());
			int end = html.indexOf("</", start + 1);
			if (start == -1 || end == -1)
				retVal = null;
			else {
				retVal = html.substring(start + 1, end);
				if(retVal.length() == 0) {
					retVal = null;
				}
			}
		}

		return retVal;
	}


	// --------------------------------------------------------------------------
	/**
	 * Loads a logo image and returns it Base64 encoded.
	 * @return the Base64 encoded image or null on error.
	 * @param symbol Symbol to get Logo
	 */
	private String processLogoRequest(String symbol) {
		HttpURLConnection con = null;
		String retVal         = null;
		String url;

		// load the DATA for this symbol
		Hashtable data        = null;
		// The logo URL comes from the quote data, so an expired quote is accepted here and a quote
		// request is made only if no entry exists at all.
		if ((data = (Hashtable) dataCache.get(symbol, true)) == null)
			data = getData(symbol, true);

		if (data == null) {
			StockTickerServlet.Log("  ! no data for '" + symbol + "'");
			return null;
		}

		// get the URL string from Hashtable object
		if ((url = (String) data.get("LogoURL")) == null) {
			StockTickerServlet.Log("  ! no logo defined for '" + symbol + "'");
			return null;
		}

		// Try to load the logo image, return no image if the URL is invalid.
		URL imgURL;
		try
		{ imgURL = new URL(url); } catch(MalformedURLException e) {
			StockTickerServlet.Log("  ! invalid logo url for '" + symbol + "': " + e.getMessage());
			return null;
		}

		try {
			con = (HttpURLConnection) imgURL.openConnection();
			con.connect();
			int index = 0;
			// Content length is -1 when the server does not send it, so len is capped to
			// MAXIMAGEBYTES before the buffer is allocated.
			int len = con.getContentLength();
			// unknown or oversized length -> use the maximum logo size
			if (len < 0 || len > MAXIMAGEBYTES)
				len = MAXIMAGEBYTES;

			if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// create array and read data
				byte[] imgData = new byte[len];
				BufferedInputStream in = new BufferedInputStream(con.getInputStream());
				int x;
				// Reading stops once the buffer is full, so a larger image is cut to len bytes.
				// index then holds the count of bytes actually read, which can be fewer than len.
				while (((x = in.read()) != -1) && (index < imgData.length)) {
					imgData[index++] = (byte) x;
				}
				in.close();

				// encode by base64 and store the value
				retVal = base64encode(imgData, index);

			} else {
				throw new Exception("returned " + con.getResponseCode() +
									   " - " + con.getResponseMessage());
			}

			con.disconnect();
			con = null;

		} catch (Exception e) {
			if (con != null) con.disconnect();
			con = null;
			StockTickerServlet.Log("  ! error loading logo for '" + symbol + "': " + e);
			return null;
		}

		// add the new item to the cache. Use 72 hours in milliseconds
		logoCache.add(symbol, retVal, new Date(new Date().getTime() + 72 * 60 * 60 * 1000));
		// return the result
		return retVal;
	}



	// --------------------------------------------------------------------------
	/**
	 * encodes binary data into Base64.
	 * --------------------------------------------------------------------------
	 * @param input Input array with data to process
	 * @param size size of the relevant data inside the input array
	 * @return the result string
	 */
	private String base64encode(byte[] input, int size) {
    // some checks
		if(input == null)
			return null;

		// make a temporary byte, which is always divisible by trhee.
		byte temp[] = new byte[size + 2];

		// copy data insitial byte
		System.arraycopy(input, 0, temp, 0, size);

		// create the base array;
		byte result[] = new byte[(temp.length / 3) * 4];

		// Each pass turns 3 input bytes into 4 six-bit values; temp has two extra zero bytes so
		// temp[in+1] and temp[in+2] stay in range when size is not a multiple of 3. Example: size
		// 4 gives temp length 6, result length 8, and two passes.
		for(int in = 0, out = 0; in < size; out += 4, in += 3) {
			// first byte return the first 6 bits
			result[out]   = (byte) (temp[in] >>> 2 & 0x3f);

			// second byte is the ORed combinaton of the last 2 bits from the first byte
			// and the first 4 bit of the next byte
			result[out+1] = (byte) ((temp[in] << 4 & 0x3f) | (temp[in+1] >>> 4 & 0xf));

			// third byte is the ORed combination of the last 4 bits from the second byte
			// and the first 2 bit of the next byte
			result[out+2] = (byte) ((temp[in+1] << 2 & 0x3f) | (temp[in+2] >>> 6 & 0x3));

			// the last byte returns the lste 6 bit
			result[out+3] = (byte) (temp[in+2] & 0x3f);
		}

		// create the table
		for(int i = 0; i < result.length; i++) {
			// Maps each six-bit value 0..63 onto the Base64 alphabet A-Z, a-z, 0-9, '+', '/'.
			// Values stay non-negative because every shifted byte is masked before the OR.
			if(result[i] < 26)
				result[i] += 'A';
			else if(result[i] < 52)
				result[i] = (byte) ((result[i] + 'a') - 26);
			else if(result[i] < 62)
				result[i] = (byte) ((result[i] + '0') - 52);
			else if(result[i] < 63)
				result[i] = (byte) '+';
			else
				result[i] = (byte) '/';
		}

		// set the ending characters
		for(int i = result.length - 1; i > ((4 * size) / 3); i--) {
			// Padding starts after index 4*size/3. Example: size 4 gives 16/3 = 5, so indexes 6
			// and 7 become '=' and the output is 8 characters. With size 0 nothing is encoded and
			// the result is empty.
			result[i] = (byte) '=';
		}

		// return the result
		return new String(result);
	}


	//--------------------------------------------------------------------------
	/**
	 * Trims the value from the provider by leaving only 1 digit after the '.'
	 * @return String trimmed value
	 * @param value Stringobject to trim
	 */
	private String trimValue(String value) {
		int pos = value.lastIndexOf(".");
		// Keeps one digit after the last '.'. Example: "12.345" becomes "12.3". "12.3" and ".45"
		// stay unchanged, since pos must be greater than 0.
		if(pos > 0 && (value.length()-pos) > 2) {
			return value.substring(0, pos + 2);
		} else {
			return value;
		}
	}


	//--------------------------------------------------------------------------
	/**
	 * Constructor
	 * @param p Properties with the configuration
	 */
	public RequestHandler(Properties p) throws Exception {
		this.props = p;
		// set the tagnames used to parse the xml code from the xml stock provider
		tagLogoURL        = props.getProperty("LogoURL", tagLogoURL);
		tagName           = props.getProperty("Name", tagName);
		tagName2          = props.getProperty("Name2", tagName2);
		tagPrice          = props.getProperty("Price", tagPrice);
		tagPrice2         = props.getProperty("Price2", tagPrice2);
		tagChange         = props.getProperty("Change", tagChange);
		tagChange2        = props.getProperty("Change2", tagChange2);
		tagPercentChange  = props.getProperty("PercentChange", tagPercentChange);
		tagVolume         = props.getProperty("Volume", tagVolume);
		tagMarket         = props.getProperty("Market", tagMarket);

		// expired data entries are kept 24 hours longer before they get removed.
		dataCache.setMinExpireTime(1000*60*60*24);
	}

}
