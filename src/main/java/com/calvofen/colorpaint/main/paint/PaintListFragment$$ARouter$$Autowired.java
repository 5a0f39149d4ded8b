/*
 * Injects PaintListFragment's category field. It gets ARouter's SerializationService and parses
 * the "category" string from the fragment arguments into a Category, using the generic type from
 * CategoryTypeWrapper. Without that service the field is left unset and an error is logged.
 */
package com.calvofen.colorpaint.main.paint;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class PaintListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PaintListFragment substitute = (PaintListFragment)target;
    if (null != serializationService) {
      substitute.category = serializationService.parseObject(substitute.getArguments().getString("category"), new CategoryTypeWrapper().getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'category' in class 'PaintListFragment' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
