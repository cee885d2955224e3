/*
 * Joins the pairs into a URL-encoded form body, sends it by POST over HttpURLConnection with
 * ten-second connect and read timeouts, and reads a 200 reply as UTF-8 text. The finally block
 * disconnects the connection on every path, whether the method returned a body, returned null or
 * caught an exception.
 */
package com.solvirix.breakersdive;

import org.apache.http.NameValuePair;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Form POST to the support server. Returns the reply body (lines joined by newlines, no trailing
 * newline), or null on any failure, a status other than 200 included.
 */
public class HTTP_Mgr {
	public static String Post( String strUrl, ArrayList<NameValuePair> params ){
		HttpURLConnection con = null;
		try {
			StringBuilder form = new StringBuilder();
			for( NameValuePair p : params ){
				// The separator goes before every pair except the first, so the pairs a=1 and b=2
				// give "a=1&b=2", and an empty list sends an empty body.
				if( form.length() > 0 ) form.append( '&' );
				form.append( URLEncoder.encode( p.getName(), "UTF-8" ) ).append( '=' )
					.append( URLEncoder.encode( p.getValue(), "UTF-8" ) );
			}
			con = (HttpURLConnection) new URL( strUrl ).openConnection();
			con.setRequestMethod( "POST" );
			// setDoOutput has to be set before getOutputStream, which opens the request body for
			// writing.
			con.setDoOutput( true );
			con.setConnectTimeout( 10000 );
			con.setReadTimeout( 10000 );
			con.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded" );
			OutputStream os = con.getOutputStream();
			os.write( form.toString().getBytes( "UTF-8" ) );
			os.close();
			// Other success codes such as 201 or 204 also end here with null, before any body is
			// read.
			if( con.getResponseCode() != HttpURLConnection.HTTP_OK ) return null;
			BufferedReader br = new BufferedReader( new InputStreamReader( con.getInputStream(), "UTF-8" ) );
			StringBuilder body = new StringBuilder();
			for( String line; ( line = br.readLine() ) != null; ){
				// The newline goes only between lines, so a reply of "ok\n" comes back as "ok".
				if( body.length() > 0 ) body.append( '\n' );
				body.append( line );
			}
			br.close();
			return body.toString();
		} catch( Exception e ){
			return null;
		} finally {
			if( con != null ) con.disconnect();
		}
	}
}
