/*
 * Wraps a json-simple JSONObject with a second, insertion-ordered map so that serialized output
 * keeps a chosen key order. Writes through put, putAll, remove and clear update both the inherited
 * hash map and sortedMap, while containsKey(String), get(String) and toJSONString read sortedMap
 * only. Sorting clears both maps and re-puts the entries, so the order is set by the sequence of
 * put calls. The typed get overloads convert stored numbers and strings to a requested type, with
 * fallback values for missing keys.
 */
package tordevia.json;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class MyJSONObject extends JSONObject{
	private static final long serialVersionUID = 1L;
	/**
	 * Ordered mirror of the entries, serialized by toJSONString and returned by reference from
	 * getSortedMap, so edits made through that reference do not reach the inherited map.
	 */
	protected LinkedHashMap<String, Object> sortedMap = new LinkedHashMap<String, Object>();
	/**
	 * Preferred key order for sortByOrderedKeys(); while it is empty, that method leaves the order
	 * unchanged.
	 */
	protected Vector<String> orderedKeys = new Vector<String>();

	public MyJSONObject(){
		super();
	}

	public MyJSONObject(JSONObject obj){
		this();
		this.putAll(obj);
		sortByOrderedKeys();
	}

	 public boolean containsKey(String key){
		return sortedMap.containsKey(key);
	}

	public Object get(String key){
		try {
			return sortedMap.get(key);
		} catch(Exception e){
			return null;
		}
	}

	/**
	 * Writes to both maps to keep them in step; putting an existing key again keeps its old
	 * position in sortedMap.
	 */
	@SuppressWarnings("unchecked")
	public void put(String key, Object value){
		try {
			super.put(key, value);
			sortedMap.put(key, value);
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public void putAll(HashMap<String, Object> dataMap){
		try {
			super.putAll(dataMap);
			sortedMap.putAll(dataMap);
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void clear(){
		super.clear();
		sortedMap.clear();
	}

	/**
	 * Serializes sortedMap rather than the inherited map, which gives the output its order; any
	 * failure yields an empty string.
	 */
	public String toJSONString(){
		try {
			return JSONValue.toJSONString(sortedMap);
		} catch(Exception e){
			return "";
		}
	}//End of toJsonString();

	public void setProperty(String key, HashMap<String, Object> dataMap){
		try {
			if(dataMap.containsKey(key)){
				putIfNotEmpty(key, dataMap.get(key));
			}
		} catch(Exception e){}
	}//setProperty();

	/**
	 * A missing key makes obj null, and the resulting exception is caught, so absent properties
	 * print as an empty string.
	 */
	public String printProperty(String propertyName){
		try {
			Object obj = get(propertyName);
			return obj.toString();
		} catch(Exception e){
			return "";
		}

	}//End of printProperty();

	/**
	 * Skips null, empty strings and empty maps or arrays, so setProperty stores no blank values;
	 * zero numbers and false are still put.
	 */
	@SuppressWarnings("unchecked")
	public void putIfNotEmpty(String key, Object obj){
			try {
				if(obj==null){
					return ;
				} else if(obj instanceof String){
					if(((String)obj).isEmpty()){
						return ;
					}
				} else if(obj instanceof JSONObject){
					if(((JSONObject)obj).isEmpty()){
						return ;
					}
				} else if(obj instanceof Map<?, ?>){
					if(((Map<?,?>)obj).isEmpty()){
						return ;
					}
				} else if(obj instanceof JSONArray){
					if(((JSONArray)obj).isEmpty()){
						return ;
					}
				}
				put(key,obj);
			} catch(Exception e){}
	}//End of putIfNotEmpty();


	/*	@return the value for key converted to returnType if present; otherwise null for an empty or "O" type,
	 *  "" for String, false for Boolean, -1 for Integer, Float and Double, null for other types
	 * @parameters dataMap: HashMap<String,Object>: data Hashmap,
	 *  key: String : key string
	 *  returnType: String: return type
	 */
	public Object get(HashMap<String, Object> dataMap, String key, String returnType){
			// Only the first letter of the upper-cased returnType matters. For example, an Integer
			// 3 read as "S" gives "3", a Double 2.7 or the String "2.7" read as "I" gives 2, and a
			// missing key read as "D" gives -1.0. A value with no matching conversion, such as a
			// Long read as "B", is returned unchanged, while "abc" read as "D" throws inside the
			// try and yields null.
			try {
				String t = returnType.toUpperCase().trim();
				if (dataMap.containsKey(key)) {
					Object val = dataMap.get(key);
					if (t.startsWith("S")) {
						if(	(val instanceof Integer) ||
										(val instanceof Double) ||
										(val instanceof Float) ||
										(val instanceof Long)	){
							 return String.valueOf(val);
						} else {
							return val;
						}
					}
					if(	(val instanceof Integer) ||
								(val instanceof Double) ||
								(val instanceof Float) ||
								(val instanceof Long)	){
							String s = String.valueOf(val);
							if (t.startsWith("D")){
								return Double.parseDouble(s);
							} else if (t.startsWith("F")){
								return Float.parseFloat(s);
							} else if (t.startsWith("I")){
								return (int)Double.parseDouble(s);
							}
					} else if(val instanceof String){
						String s = (String)val;
						if (t.startsWith("D")) {
							return Double.parseDouble(s);
						} else if (t.startsWith("F")) {
							return Float.parseFloat(s);
						} else if (t.startsWith("I")) {
							return (int)Double.parseDouble(s);
						} else if (t.startsWith("B")) {
							return Boolean.parseBoolean(s);
						}
					}
					 return dataMap.get(key);
				} else {
					if(t.isEmpty() || t.startsWith("O")){
						return dataMap.get(key);
					} else if (t.startsWith("S")) {
								return "";
					} else if (t.startsWith("B")) {
								return false;
					} else if (t.startsWith("I")) {
						return new Integer(-1);
					} else if (t.startsWith("F")) {
						return new Float(-1);
					} else if (t.startsWith("D")) {
						return new Double(-1);
					} else {
						return null;
					}
				}
	} catch(Exception e){
		return null;
	}

	}//End of get();

	public Object get(HashMap<String, Object> dataMap, String key){
		return get(dataMap, key, "");
	}

	@SuppressWarnings("unchecked")
	public Object get(String key, String returnType){
		// Copies the inherited map, not sortedMap, into a new HashMap so the typed lookup runs
		// without touching either map.
		HashMap<String,Object> dataMap = new HashMap<String,Object>();
		dataMap.putAll(this);
		return get(dataMap, key, returnType);
	}

	@Override
	public Object remove(Object key){
		super.remove(key);
		// The return value comes from sortedMap; the superclass result is ignored.
		return sortedMap.remove(key);
	}

	@Override
	public boolean remove(Object key, Object value){
		super.remove(key, value);
		return sortedMap.remove(key, value);
	}

	public void sortByOrderedKeys(){
		sortByOrderedKeys(orderedKeys);
	}

	@SuppressWarnings("unchecked")
	public void sortByOrderedKeys(Vector<String> orderedKeys){
			// Example: keys b, a, c with orderedKeys c, x, a end up as c, a, b; listed keys come
			// first, absent ones such as x are skipped, and the rest keep their previous order.
			if(orderedKeys.size()>0){
				LinkedHashMap<String, Object> tempMap = new LinkedHashMap<String, Object>();
				tempMap.putAll(sortedMap);
				this.clear();
				for(String key:orderedKeys){
					if(tempMap.containsKey(key)){
						this.put(key, tempMap.get(key));
						tempMap.remove(key);
					}
				}
				this.putAll(tempMap);
			} else {
				return;
			}

	}

	public void sortAll(){
		try {
			sortByOrderedKeys();
		} catch(Exception e){
			return;
		}
	}

	@SuppressWarnings("unchecked")
	public void naturalSort(){
		try {
			Comparator<Map.Entry<String, Object>> comparator = new Comparator<Map.Entry<String, Object>>(){
				public int compare(Map.Entry<String, Object> entry1, Map.Entry<String, Object> entry2){
					String key1 = entry1.getKey();
					String key2 = entry2.getKey();
					// Plain String.compareTo, so uppercase keys sort before lowercase ones and
					// "10" sorts before "9".
					return (key1.compareTo(key2));
				}
			};
			sortByComparator(comparator);
		} catch(Exception e){}
	}

	@SuppressWarnings("unchecked")
	public void sortByComparator(Comparator<Map.Entry<String, Object>> comparator){
		try {
			// Get a set of the entries on the map
			Set<Map.Entry<String, Object>> entries = this.entrySet();

			// Construct a new list of the entries in the map
			List<Map.Entry<String, Object>> listOfEntries = new ArrayList<Map.Entry<String, Object>>(entries);

			// Sort the list using a specified comparator
			Collections.sort(listOfEntries, comparator);
			// The entries were copied into the list first because clear() empties the entry set;
			// putting them back in list order rebuilds sortedMap in sorted order.
			this.clear();
			// Place the sorted entries in a LinkedHashMap so when you iterate through it, you'll get them in order
			for (Map.Entry<String, Object> entry : listOfEntries) {
					this.put(entry.getKey(), entry.getValue());
			}
		} catch(Exception e){
			e.printStackTrace();
		}

	}

	public LinkedHashMap<String, Object> getSortedMap(Comparator<Map.Entry<String, Object>> comparator){
		sortByComparator(comparator);
		return sortedMap;
	}

	public LinkedHashMap<String, Object> getSortedMap(){
		return sortedMap;
	}

	public LinkedHashMap<String, Object> getNaturalSortedMap(){
		naturalSort();
		return sortedMap;
	}


	public static MyJSONObject defaultSortAll(JSONObject obj){
		try {
			MyJSONObject jsonObj = new MyJSONObject(obj);
			// An empty source, or any exception, gives null.
			if(jsonObj.isEmpty()){
				return null;
			}
			jsonObj.naturalSort();
			return jsonObj;
		} catch(Exception e){
			return null;
		}
	}

	public void writeJSONFile(String outfilePath){
		FileWriter file = null;
		try {
			file = new FileWriter(outfilePath);
			// Writes the ordered serialization; errors are printed, and the finally block flushes
			// and closes the writer if it was opened.
			file.write(this.toJSONString());
		} catch(Exception e){
			e.printStackTrace();
		} finally {
			try {
				if(file!=null){
					file.flush();
					file.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
}
