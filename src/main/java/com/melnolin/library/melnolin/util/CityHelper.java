/*
 * Resolves a user's stored city and city-area codes to names by parsing the bundled city list
 * resource into City objects through the CityListType token and walking the list. loadCityList
 * parses afresh on each call and returns null on a read failure. fillCityNames writes the matching
 * names straight into the given UserDetailInfo.
 */
package com.melnolin.library.melnolin.util;

import android.content.Context;

import com.melnolin.library.R;
import com.melnolin.library.melnolin.io.GsonHelper;
import com.melnolin.library.melnolin.io.model.City;
import com.melnolin.library.melnolin.io.model.CityArea;
import com.melnolin.library.melnolin.io.model.UserDetailInfo;

import java.io.IOException;
import java.util.ArrayList;

public class CityHelper {

    /**
     * 从raw资源读取城市列表，读取失败时返回null
     */
    public static ArrayList<City> loadCityList(Context ctx) {
        ArrayList<City> cities = null;
        try {
            String json = RawResourceReader.readRawResource(ctx, R.raw.city);
            cities = GsonHelper.getInstance().getGson().fromJson(json, new CityListType().getType());
        } catch (IOException e) {
            // 读取失败，返回null
        }
        return cities;
    }

    /**
     * 按城市编码、城市区域编码填补名称
     */
    public static void fillCityNames(Context ctx, UserDetailInfo userDetail) {
        ArrayList<City> cities = loadCityList(ctx);
        if (cities != null && cities.size() > 0) {
            // search city
            for (City city : cities) {
                // Only the first city with a matching code is used. If no city matches, cityName
                // and cityAreaName keep whatever values the object already had.
                if (userDetail.cityCode == city.code) {
                    userDetail.cityName = city.name;

                    // search city area
                    if (city.cityAreas != null && city.cityAreas.size() > 0) {
                        for (CityArea area : city.cityAreas) {
                            // The area is searched only inside the matched city, and when no area
                            // matches, cityName is still set.
                            if (userDetail.cityAreaCode == area.code) {
                                userDetail.cityAreaName = area.name;
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        }
        if (cities != null) {
            cities.clear();
        }
    }
}
