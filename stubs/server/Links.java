/*
 * Stand-in for the customer-service link service (WeCom kf) and the app-update service (not
 * rebuilt). wxkf/contact is refused (there is no customer service here); app/version answers the
 * version the caller runs (its X-App-Version and X-App-Version-Code headers), so no update is offered,
 * unless the setting stub.latestApp ("versionName,versionCode", e.g. -Dstub.latestApp=2.0.0,100) names a
 * release, which it then answers for every channel.
 */
package server;

import static server.BackendStub.blank;
import static server.BackendStub.obj;
import static server.BackendStub.refuse;
import static server.BackendStub.text;

final class Links {
  void register(BackendStub stub) {
    stub.on("POST", "wxkf/contact", call -> {
      if (blank(text(call.body, "platform"))) throw refuse("缺少 platform");
      throw refuse("本地替身没有企业微信客服，无法生成客服链接");
    });
    stub.on("GET", "app/version", call -> {
      String name = call.header("X-App-Version");
      String code = call.header("X-App-Version-Code");
      String latest = System.getProperty("stub.latestApp");
      if (!blank(latest)) {
        String[] release = latest.split(",");
        name = release[0].trim();
        code = release[1];
      }
      return obj("versionName", blank(name) ? "1.9.31" : name,
          "versionCode", blank(code) ? 93 : Integer.parseInt(code.trim()), "downloadUrl", "");
    });
  }
}
