/*
 * Captures the generic List<City> type so Gson can turn a JSON array into City objects.
 */
package com.melnolin.library.melnolin.util;

import com.google.gson.reflect.TypeToken;
import com.melnolin.library.melnolin.io.model.City;

import java.util.List;

final class CityListType extends TypeToken<List<City>> {
	CityListType() {
	}
}
