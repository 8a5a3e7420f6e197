/*
 * Lists the other wines of one winery, taken from local vintages, next to a given user vintage.
 * onCreateView reads the winery id, user vintage id and wine type from the arguments.
 * onViewCreated then loads the user vintage, builds one of three raw SQL tails that join vintages
 * to wines, and runs it with positional arguments. The mapped items go to the inherited adapter,
 * so onCreateView must run first to set the fields that onViewCreated reads.
 */
package com.soltator.usercorrections.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;

import java.util.ArrayList;
import java.util.List;

import pj.DaoSession;

import mappers.WineListItemMapper;

import utils.QueryArgsBuilder;

public class WineryVintagesByTypeFragment extends VintageBoxFragment {
   public long userVintageId;
   public long wineryId;
   public WineType wineType;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = super.onCreateView(inflater, container, savedInstanceState);
      // getLong returns 0 when the key is absent, so a missing id is read as 0 rather than raising
      // an error.
      this.wineryId = this.getArguments().getLong("arg_winery_id");
      this.userVintageId = this.getArguments().getLong("arg_user_vintage_id");
      this.wineType = (WineType)this.getArguments().getSerializable("arg_wine_type");
      return view;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // The argument order must match the ? placeholders: first the user vintage's wine id, then
      // the winery id, then, in the type branch only, whatever QueryArgsBuilder.addWineType
      // appends.
      ArrayList args = new ArrayList();
      UserVintage userVintage = DaoSession.getUserVintageDao().load(this.userVintageId);
      args.add(userVintage.getLocal_vintage().getWine_id());
      args.add(this.wineryId);
      // Other wines of the same winery, optionally filtered by wine type
      Object query;
      // Only one filter applies. An explicit wine type wins over an excluded-types list, and with
      // neither key the query matches every type.
      if(this.getArguments().containsKey("arg_wine_type")) {
         StringBuilder builder = new StringBuilder();
         // T is the vintage table the raw query selects from. The join ties each vintage to its
         // wine so that wine columns can be filtered.
         builder.append(" JOIN WINE W ");
         builder.append(" ON W.");
         builder.append(WineDao.Properties.Id.columnName);
         builder.append(" = T.");
         builder.append(VintageDao.Properties.Wine_id.columnName);
         builder.append(" WHERE W.");
         builder.append(WineDao.Properties.Id.columnName);
         // Leaves out the user vintage's own wine, which is bound to the first argument.
         builder.append(" <> ? ");
         builder.append(" AND W.");
         builder.append(WineDao.Properties.Winery_id.columnName);
         builder.append(" = ? ");
         builder.append(" AND W.");
         builder.append(WineDao.Properties.Type_id.columnName);
         builder.append(" = ? ");
         // Grouping by wine id keeps one row per wine, so a wine with several vintages appears
         // once. Ordering by name sorts the list alphabetically.
         builder.append(" GROUP BY W.");
         builder.append(WineDao.Properties.Id.columnName);
         builder.append(" ORDER BY W.");
         builder.append(WineDao.Properties.Name.columnName);
         query = builder.toString();
         QueryArgsBuilder.addWineType(this.wineType, args);
      } else if(this.getArguments().containsKey("arg_excluded_wine_types")) {
         StringBuilder builder = new StringBuilder();
         builder.append(" JOIN WINE W ");
         builder.append(" ON W.");
         builder.append(WineDao.Properties.Id.columnName);
         builder.append(" = T.");
         builder.append(VintageDao.Properties.Wine_id.columnName);
         builder.append(" WHERE W.");
         builder.append(WineDao.Properties.Id.columnName);
         builder.append(" <> ? ");
         builder.append(" AND W.");
         builder.append(WineDao.Properties.Winery_id.columnName);
         builder.append(" = ? ");
         builder.append(" AND W.");
         builder.append(WineDao.Properties.Type_id.columnName);
         builder.append(" NOT IN (");
         // The excluded types are inserted as text, so this argument must already be a
         // comma-separated list of type ids. No placeholder is added, so args keeps just two
         // values.
         builder.append(this.getArguments().getString("arg_excluded_wine_types"));
         builder.append(")");
         builder.append(" GROUP BY W.");
         builder.append(WineDao.Properties.Id.columnName);
         builder.append(" ORDER BY W.");
         builder.append(WineDao.Properties.Name.columnName);
         query = builder.toString();
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append(" JOIN WINE W ");
         builder.append(" ON W.");
         builder.append(WineDao.Properties.Id.columnName);
         builder.append(" = T.");
         builder.append(VintageDao.Properties.Wine_id.columnName);
         builder.append(" WHERE W.");
         builder.append(WineDao.Properties.Id.columnName);
         builder.append(" <> ? ");
         builder.append(" AND W.");
         builder.append(WineDao.Properties.Winery_id.columnName);
         builder.append(" = ? ");
         builder.append(" GROUP BY W.");
         builder.append(WineDao.Properties.Id.columnName);
         builder.append(" ORDER BY W.");
         builder.append(WineDao.Properties.Name.columnName);
         query = builder.toString();
      }

      // The query was held as an Object and is cast back to String here; list() runs it and
      // returns the matched vintages.
      List<Vintage> vintages = DaoSession.getVintageDao().queryRawCreateListArgs((String)query, args).list();
      vintages.size();
      List items = WineListItemMapper.fromVintages(vintages);
      // Both the items and the label-scan flag are set before notifyDataSetChanged, so a single
      // redraw shows both.
      boolean hasLabelScan = userVintage.getLabelScan() != null;
      this.adapter.items = items;
      this.adapter.hasLabelScan = hasLabelScan;
      this.adapter.notifyDataSetChanged();
   }
}
