/*
 * Declares service-map logging hooks on top of the shared collector contract: a start/stop pair
 * bracketing time spent on the map, plus single-call events for city switches, searches, views,
 * navigation and reservations.
 */
package com.bravora.modulemain.helper.log;

import com.dalvafen.bussiness.LogCollector;

public interface ServiceMapLogCollector extends LogCollector {

    void startStayMapTime();
    
    void stopStayMapTime();

    void switchCity();

    /**
     * Local 搜索事件（服务地图域）
     */
    void searchMapData();

    /**
     * Local 查看事件（服务地图域）
     */
    void viewMapData();

    /**
     * Local 导航事件（服务地图域）
     */
    void navigate();

    /**
     * Local 预约事件（服务地图域）
     */
    void reserve();
}
