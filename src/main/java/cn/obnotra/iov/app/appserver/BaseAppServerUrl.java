/*
 * Keeps mutable static host addresses for the app's back-end services. It builds base URLs by
 * appending a fixed service path to a host: with hostAppServer set to "H", getAppServerUrl()
 * returns "H/appserver". Hosts are read on every call, so a base is only usable once its host has
 * been assigned.
 */
package cn.obnotra.iov.app.appserver;

public class BaseAppServerUrl {
	/**
	 * Hosts are joined to paths that begin with "/", so a host ending in a slash would give a
	 * double slash, as in "H//appserver".
	 */
	public static String hostAppServer = ""; // m站http服务器
	public static String hostAppView = ""; // APP的html页面中使用的服务器
	public static String hostResource = ""; // 资源服务器（视频、图片等）的host
    public static String hostAppCarPort = ""; // 风云果服务的host
    public static String hostKartorStats = ""; // 卡托日志上传服务的host
    public static String hostAppCrawler = ""; // 爬虫模块的host
    public static String hostAppSignature = ""; // 签名服务的host
    public static String hostServiceMall = ""; // 卡托服务商城的host
    public static String hostServiceKeap = ""; // 车故障哥的host
	public static String hostCarReport = ""; // 车报告
	public static String hostDiscover = ""; // 发现

	public static String getAppServerUrl() {
		return hostAppServer + "/appserver";
	}

    /**
     * Returns the bare host with no service path, unlike the get*Url methods.
     */
    public static String getAppCrawlerHost() {
        return hostAppCrawler;
    }

	public static String getResourceHost() {
		return hostResource;
	}

	public static String getAppViewHost() {
		return hostAppView;
	}

	public static String getAppViewUrl() {
		return hostAppView + "/appview";
	}

    public static String getAppCarPortUrl() {
        return hostAppCarPort + "/appcarport";
    }

    public static String getKartorStatsUrl() {
        return hostKartorStats + "/appstatistics";
    }

    public static String getAppSignature() {
        return hostAppSignature + "/signature";
    }

    public static String getKartorServiceHost() {
        return hostServiceMall;
    }

    public static String getKeapServiceHost() {
        return hostServiceKeap;
    }

    public static String getCarReportUrl() {
        return hostCarReport + "/carreport-web/report";
    }

	/**
	 * 发现模块的url
	 */
	public static String getDiscoverUrl() {
		// Callers that append a path get hostDiscover + "/appdiscover" + path.
		return hostDiscover + "/appdiscover";
	}

}
