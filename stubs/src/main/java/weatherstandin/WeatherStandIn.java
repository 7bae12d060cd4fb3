package weatherstandin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Locale;

/**
 * A plain stand-in for the two outside services that the beta app's weathercode calls: the
 * weather feed (free.worldweatheronline.com, CSV: current conditions, then four forecast days)
 * and the reverse geocoder (maps.google.com/maps/geo, XML: a placemark with address, country code
 * and postal code). It is a small HTTP server on 127.0.0.1 that the JVM's proxy setting
 * (http.proxyHost, http.proxyPort) points at, so the code's URLs stay; each reply is computed from
 * the request's coordinates and today's date. Coordinates it cannot read get 400 Bad Request.
 */
public class WeatherStandIn implements HttpHandler {
	private static final String[] CONDITIONS = { "Sunny", "Partly Cloudy", "Cloudy", "Overcast", "Light rain", "Mist" };
	private static final String[] COMPASS = { "N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW",
			"W", "WNW", "NW", "NNW" };

	/** Starts the server on a free port and points the JVM's HTTP proxy setting at it. */
	public static HttpServer start() throws IOException {
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.createContext("/", new WeatherStandIn());
		s.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(s.getAddress().getPort()));
		return s;
	}

	public void handle(HttpExchange x) throws IOException {
		URI u = x.getRequestURI();
		String q = u.getRawQuery() == null ? "" : u.getRawQuery();
		String host = u.getHost() != null ? u.getHost() : x.getRequestHeaders().getFirst("Host");
		double[] at = null;
		for (String p : q.split("&"))
			if (p.startsWith("q=") || p.startsWith("ll="))
				at = coordinates(p.substring(p.indexOf('=') + 1));
		String body = null, type = "text/plain";
		if (at != null && "free.worldweatheronline.com".equals(host) && u.getPath().equals("/feed/weather.ashx"))
			body = feed(at[0], at[1], LocalDate.now());
		else if (at != null && "maps.google.com".equals(host) && u.getPath().equals("/maps/geo")) {
			body = geocode(at[0], at[1]);
			type = "application/xml; charset=UTF-8";
		}
		byte[] b = (body == null ? "Bad Request" : body).getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(body == null ? 400 : 200, b.length);
		OutputStream out = x.getResponseBody();
		out.write(b);
		out.close();
	}

	private static double[] coordinates(String text) {
		String[] p = text.replace("%2C", ",").split(",");
		try {
			double lat = Double.parseDouble(p[0]), lon = Double.parseDouble(p[1]);
			return Math.abs(lat) <= 90 && Math.abs(lon) <= 180 ? new double[] { lat, lon } : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The feed's CSV: comment lines, a lone "#", the current conditions, then four days. */
	static String feed(double lat, double lon, LocalDate day) {
		double season = Math.cos(2 * Math.PI * (day.getDayOfYear() - 200) / 365.0) * Math.signum(lat);
		int temp = (int) Math.round(28 - Math.abs(lat) * 0.45 + 9 * season);
		int mph = 3 + (int) Math.abs(lon * 7 + lat) % 15;
		int degree = (int) Math.floorMod((long) Math.round(lat * 37 + lon * 11), 360L);
		int cond = (int) Math.abs(Math.round(lat * 3 + lon)) % CONDITIONS.length;
		int pressure = 1000 + (int) Math.abs(Math.round(lat * 5 - lon)) % 30;
		StringBuilder s = new StringBuilder("#The CSV format is in following way:-\r\n"
				+ "#First row will always contain the current weather condition.\r\n"
				+ "#observation_time,temp_C,weatherCode,weatherIconUrl,weatherDesc,windspeedMiles,windspeedKmph,"
				+ "winddirDegree,winddir16Point,precipMM,humidity,visibility,pressure,cloudcover\r\n"
				+ "#date,tempMaxC,tempMaxF,tempMinC,tempMinF,windspeedMiles,windspeedKmph,winddirDegree,"
				+ "winddir16Point,weatherCode,weatherIconUrl,weatherDesc,precipMM\r\n#\r\n");
		// Unlike the real feed, the observation time here is always 12:00 PM, and every value
		// follows from the coordinates and date, not from measured weather.
		s.append(String.format(Locale.US, "12:00 PM,%d,%d,http://free.worldweatheronline.com/images/w%d.png,%s,%d,%d,%d,%s,%.1f,%d,10,%d,%d\r\n",
				temp, 113 + cond, cond, CONDITIONS[cond], mph, Math.round(mph * 1.609), degree,
				COMPASS[(int) Math.round(degree / 22.5) % 16], cond * 0.4, 50 + cond * 7, pressure, cond * 15));
		for (int i = 0; i < 4; i++) {
			int hi = temp + 3 + i % 2, lo = temp - 6 + i, c = (cond + i) % CONDITIONS.length;
			s.append(String.format(Locale.US, "%s,%d,%d,%d,%d,%d,%d,%d,%s,%d,http://free.worldweatheronline.com/images/w%d.png,%s,%.1f\r\n",
					day.plusDays(i), hi, Math.round(hi * 1.8 + 32), lo, Math.round(lo * 1.8 + 32), mph + i,
					Math.round((mph + i) * 1.609), degree, COMPASS[(int) Math.round(degree / 22.5) % 16], 113 + c, c,
					CONDITIONS[c], c * 0.4));
		}
		return s.toString();
	}

	/** The geocoder's KML: one placemark whose address and postal code follow from the point. */
	static String geocode(double lat, double lon) {
		// The address, town, postal code and country are derived from the coordinates, not looked
		// up as the real geocoder does.
		String zip = String.format(Locale.US, "%05d", (int) (Math.abs(lat * 1000) + Math.abs(lon * 100)) % 100000);
		String country = lon < -30 ? (lat > 15 ? "US" : "BR") : (lat > 35 ? "DE" : "ZA");
		String town = "Town " + (int) Math.abs(lat) + "-" + (int) Math.abs(lon);
		String address = (1 + (int) Math.abs(lat * lon) % 900) + " Lake Road, " + town + ", " + zip + ", " + country;
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://earth.google.com/kml/2.0\"><Response><name>"
				+ lat + "," + lon + "</name><Status><code>200</code><request>geocode</request></Status>"
				+ "<Placemark id=\"p1\"><address>" + address + "</address>"
				+ "<AddressDetails Accuracy=\"8\" xmlns=\"urn:oasis:names:tc:ciq:xsdschema:xAL:2.0\"><Country>"
				+ "<CountryNameCode>" + country + "</CountryNameCode><AdministrativeArea><Locality><LocalityName>" + town
				+ "</LocalityName><PostalCode><PostalCodeNumber>" + zip + "</PostalCodeNumber></PostalCode></Locality>"
				+ "</AdministrativeArea></Country></AddressDetails><Point><coordinates>" + lon + "," + lat
				+ ",0</coordinates></Point></Placemark></Response></kml>\n";
	}
}
