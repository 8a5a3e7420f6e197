/*
 * Builds a greenDAO Schema from the text in SCHEMA, going over its lines three times, and then
 * hands it to DaoGenerator. The first pass creates every entity and keeps each line's tokens under
 * the entity's name. The second pass adds the columns. The third adds the to-one and to-many
 * relations, which look up target entities and their properties by name, so the first two passes
 * must be complete for every line before any relation is added. LinkedHashMaps make the later
 * passes walk the entities in the order they are written. A misspelt property name in a relation
 * stops the run with an exception naming Entity.property.
 */
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.greendao.generator.DaoGenerator;
import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Property;
import org.greenrobot.greendao.generator.PropertyType;
import org.greenrobot.greendao.generator.Schema;

/**
 * The app's greenDAO schema: the pom runs this file in generate-sources (java DaoSchema.java out-dir) to write the
 * entities, their DAOs, rj.DaoMaster and rj.DaoSession. One line per entity:
 * "Entity[=DaoAndTableName]: property:Type ... >toOne:Target(fk) *toMany:Target(targetFk)
 * *toMany:Target(JoinEntity.sourceFk.targetFk)". Types: L Long, I Integer, D Double, F Float, S String, B Boolean,
 * T Date, in lower case not null; "*" after the type makes the primary key ("_id:L*" is greenDAO's _id column);
 * "=Type" is stored as a string through app.converter.<Type>Converter (enums of the models package, "o." ones of
 * othermodels), "#Type" as a number.
 */
public class DaoSchema {
    /**
     * Package for both the generated entities and their DAOs. It is also the prefix for "=" and
     * "#" types that begin with a capital letter and have no "o." prefix, such as ObjectTypeId.
     */
    static final String MODELS = "com.soltator.databasemanager.vivinomodels";
    /**
     * One entity per line. The text block drops the common indentation, and tokens may be
     * separated by any run of whitespace. A relation token may name an entity from a later line,
     * because relations are added only after all entities and columns exist.
     */
    static final String SCHEMA = """
            Activity: id:L* object_type:=o.ActivityObjectType object_id:L subject_id:L verb:=o.ActivityVerb object_json:S created_at:T user_context_id:L >activityStatistics:ActivityStatistics(id) >userContext:UserContext(user_context_id)
            ActivityStatistics: id:L* likes_count:I comments_count:I
            ActivityUserContext: id:L* like_id:L
            Adventure: id:L* name:S
            Award: id:L* name:S vintage_id:L
            CellarHistory: _id:L* user_vintage_id:L type:=o.CellarHistoryType available:I added:I consumed:I created_at:T
            Corrections: _id:L* user_vintage_id:L wine_name:S winery_name:S vintage_year:S wine_type_id:#o.WineType
            Country: id:L* code:S name:S regions_count:I largest_region_id:L >largestRegion:Region(largest_region_id)
            DbCurrency: code:S* name:S
            DrinkingWindow: vintage_id:L* start_year:I end_year:I
            Food: id:L* name:S
            FoodToWine: _id:L* foodId:L wineId:L >food:Food(foodId)
            Grape: id:L* name:S has_detailed_info:B
            GrapeToCorrections: _id:L* corrections_id:L grape_id:L
            GrapeToWine: _id:L* grapeId:L wineId:L
            LabelScan: local_id:L* id:L user_id:L user_vintage_id:L image_id:S vintage_id:L match_status:=o.MatchStatus match_message:=o.MatchMessage upload_status:=o.UploadStatus processing_id:S
            LocalizedText: _id:L* text:S
            Market: id:L* name:S
            MarketPrice: id:L* amount:F discounted_from:F type:=o.PriceAvailabilityType
            MatchPercentage: vintage_id:L* matchPercentage:I status:=MatchPercentage.Status
            Median: _id:L* amount:F type:S
            Merchant: id:L* name:S state:S status:i country:S image_id:L >wineImage:WineImage(image_id)
            Notification: id:L* created:T
            NotificationStatus: id:L* read:B
            Place: local_id:L* id:L name:S category:S bought_vintages_count:i lat:D lng:D address:S
            Price: id:L* amount:F locationId:L >local_location:Place(locationId)
            PriceAvailability: vintage_id:L* year:S currency:=java.util.Currency market_price_id:L median_id:L expires_at:T >marketPrice:MarketPrice(market_price_id) >median:Median(median_id)
            QuickCompare: _id:L* label_id:L user_vintage_id:L >userVintage:UserVintage(user_vintage_id)
            Ranking: _id:L* current_rank:I previous_rank:I
            Region: id:L* name:S country:S parent_id:L sub_regions_count:I background_image_id:S
            Review: local_id:L* id:L userId:L vintageId:L user_vintage_id:L activityId:L rating:F note:S created_at:T >review_activity:Activity(activityId) >review_vintage:Vintage(vintageId)
            SmartOrder: _id:L* type:S weight:F interactionDate:T
            Story: id:L* image_id:L >wineImage:WineImage(image_id)
            TopList: id:L* name:S seo_name:S level:I state:S country:S updated_at:T author_id:L image_id:L >localAuthor:User(author_id) >wineImage:WineImage(image_id)
            Translation: _id:L* text:S
            User: id:L* alias:S email:S bio:S website:S seo_name:S is_featured:B purchase_order_count:I visibility:=o.UserVisibility address:=o.Address image_id:L background_image_id:L >wineImage:WineImage(image_id) >backgroundImage:WineImage(background_image_id) >userRelationship:UserRelationship(id) >userStatistics:UserStatistics(id)
            UserStatistics: user_id:L* ratings_count:I wishlist_count:I followings_count:I
            UserAdventure: id:L* userId:L adventure_id:L >storedAdventure:Adventure(adventure_id)
            UserCellar: local_id:L* id:L local_cellar_id:L user_vintage_id:L count:I type:=o.CellarHistoryType comment:S created_at:T
            UserContext: id:L* like_id:L
            UserNotification: id:L* created_at:T notification_status_id:L notification_parameters_id:L >notificationStatus:NotificationStatus(notification_status_id) >notificationParameters:NotificationParameters(notification_parameters_id)
            NotificationParameters: id:L* activity_id:L activity:S
            UserRatedGrape: userId:L grapeId:L levelId:L ratingsAverage:f ratingsCount:i
            UserRatedRegion: userId:L regionId:L levelId:L ratingsAverage:f ratingsCount:i
            UserRelationship: id:L* is_followed_by_me:B follow_requested:B
            UserVintage: local_id:L* id:L user_id:L vintage_id:L review_id:L local_label_id:L scan_location_id:L price_id:L local_corrections_id:L cellar_count:i personal_note:S created_at:T wishlisted_at:T scanned_at:T cellared_at:T drinking_window_id:L >local_vintage:Vintage(vintage_id) >local_review:Review(review_id) >labelScan:LabelScan(local_label_id) >place:Place(scan_location_id) >local_price:Price(price_id) >local_corrections:Corrections(local_corrections_id) >drinkingWindow:DrinkingWindow(drinking_window_id)
            UserWinePreference: id:L* userId:L objectId:L objectTypeId:=ObjectTypeId winePreferenceGroup:=WinePreferenceGroup typeOf:=TypeOf source:=Source
            UserWineStyle: _id:L* user_id:L style_id:L level_id:L ratings_count:i ratings_average:f ranking_country_id:L ranking_friends_id:L >countryRanking:Ranking(ranking_country_id) >friendsRanking:Ranking(ranking_friends_id) >wineStyleLevel:WineStyleLevel(level_id)
            UsersFbFriends: _id:L* user_id:L friend_soltatorId:L screen:I new_friend:B is_following:B follower_request_status:S request_status:=o.RequestStatusType visibility:=o.UserVisibility
            Vintage: id:L* wine_id:L year:S image_id:L statistics_id:L >local_wine:Wine(wine_id) >local_statistics:VintageStatistics(id) >priceAvailability:PriceAvailability(id) >wineFacts:WineFacts(id) >drinkingWindow:DrinkingWindow(id) *userVintageList:UserVintage(vintage_id)
            VintageStatistics: vintage_id:L* ratings_count:I ratings_average:F
            Volume=BottleType: id:L* name:S short_name:S
            Wine: id:L* name:S style_id:L winery_id:L type_id:#o.WineType region_id:L vintage_type:I non_vintage:B >local_region:Region(region_id) >local_winery:Winery(winery_id) >lightWinery:Winery(winery_id) *foodList:Food(FoodToWine.wineId.foodId)
            WineBandInteraction: _id:L* lastInteracted:T
            WineCriticReview: id:L* critic:S score:I vintage_id:L
            WineExplorerSearch: _id:L* wine_style_ids:S wine_types:S country_codes:S grape_ids:S food_pairing_ids:S region_ids:S bottle_size_ids:S average_rating:F wine_years:S wsa:B wsa_year:I natural:B price_range_minimum:F price_range_maximum:F currency:S
            WineFacts: vintage_id:L*
            WineImage: id:L* location:S variation_large:=android.net.Uri variation_small_square:=android.net.Uri
            WineSearchHistory: text:S*
            WineStyle: id:L* name:S varietal_name:S regional_name:S description:S blurb:S *wineStyleFactsList:WineStyleFacts(style_id)
            WineStyleFacts: _id:L* style_id:L fact:S
            WineStyleLevel: id:L* name:S thresholds_ratings_count:I
            WineStyleLevelUp: _id:L* style_id:L level_id:L animated:B
            WineStyleRelated: _id:L* related_id:L
            Winery: id:L* name:S twitter:S status:I description:S latitude:D longitude:D
            WineryReview: _id:L* reviewId:L vintageId:L
            WinerySponsorship: id:L wineryId:L* image:S language:S extract:S content:S
            """;

    /**
     * args[0] is the output directory for DaoGenerator.generateAll, and the run needs it; the
     * schema is built fully before that argument is read.
     */
    public static void main(String[] args) throws Exception {
        // Schema version 1 with "rj" as the default package, which is where DaoMaster and
        // DaoSession go; every entity sets its own packages below.
        Schema schema = new Schema(1, "rj");
        // Active entities can update, delete and refresh themselves and load their relations
        // through the DaoSession they came from.
        schema.enableActiveEntitiesByDefault();
        // Entity name (the part before "=") to its greenDAO Entity, so later passes can resolve
        // relation targets by name.
        Map<String, Entity> entities = new LinkedHashMap<>();
        // Same keys as entities, each holding that line's tokens after the first colon, kept for
        // the property and relation passes.
        Map<String, String[]> lines = new LinkedHashMap<>();
        // strip() removes the text block's trailing newline, so split yields no empty last line;
        // an empty line would have no head[1] and would throw.
        for (String line : SCHEMA.strip().split("\n")) {
            // A limit of 2 splits only at the first colon: "Activity: id:L* ..." gives "Activity"
            // and the rest of the line unchanged.
            String[] head = line.split(":", 2);
            // "Volume=BottleType" gives ["Volume", "BottleType"]; a plain name gives a one-element
            // array.
            String[] name = head[0].strip().split("=");
            Entity entity = schema.addEntity(name[0]);
            entity.setJavaPackage(MODELS);
            entity.setJavaPackageDao(MODELS);
            entity.implementsSerializable();
            // Only lines written with "=" rename the DAO and table; the others keep greenDAO's
            // defaults.
            if (name.length > 1) {
                // For example, "BottleType" gives BottleTypeDao, while the entity class stays
                // Volume.
                entity.setClassNameDao(name[1] + "Dao");
                // The regex puts an underscore between a lower-case letter and the capital after
                // it: "BottleType" becomes "Bottle_Type", then the table name "BOTTLE_TYPE".
                entity.setDbName(name[1].replaceAll("([a-z])([A-Z])", "$1_$2").toUpperCase());
            }
            entities.put(name[0], entity);
            // The tokens are kept unparsed, because relations can only be built once every entity
            // exists.
            lines.put(name[0], head[1].strip().split("\\s+"));
        }
        // Second pass: adds the columns, in token order, to each entity.
        for (Map.Entry<String, String[]> entry : lines.entrySet()) {
            Entity entity = entities.get(entry.getKey());
            for (String token : entry.getValue()) {
                // Relation tokens begin with ">" or "*". A primary-key "*" comes at the end of the
                // type, so "id:L*" is not skipped here.
                if (token.startsWith(">") || token.startsWith("*")) {
                    continue;
                }
                // "id:L*" gives ["id", "L*"], and "currency:=java.util.Currency" gives
                // ["currency", "=java.util.Currency"].
                String[] nameType = token.split(":");
                String type = nameType[1];
                Property.PropertyBuilder builder;
                // "=" stores the value as a string column and "#" as an int column; in both cases
                // the declared Java type goes through a converter.
                if (type.startsWith("=") || type.startsWith("#")) {
                    String enumName = type.substring(1);
                    // This removes a leading lower-case dotted prefix. "o.ActivityObjectType"
                    // gives "ActivityObjectType" and "android.net.Uri" gives "Uri".
                    // "MatchPercentage.Status" starts with a capital, so it stays as it is.
                    String className = enumName.replaceAll("^[a-z.]*\\.", "");
                    // The Java type is the othermodels class for "o." names, the name itself for
                    // lower-case qualified names such as java.util.Currency, and otherwise a
                    // MODELS class. The converter name removes dots from className, so
                    // "MatchPercentage.Status" gives app.converter.MatchPercentageStatusConverter.
                    builder = (type.startsWith("#") ? entity.addIntProperty(nameType[0]) : entity.addStringProperty(nameType[0])).customType(enumName.startsWith("o.")
                            ? "com.soltator.databasemanager.othermodels." + className : Character.isLowerCase(enumName.charAt(0)) ? enumName
                            : MODELS + "." + enumName, "app.converter." + className.replace(".", "") + "Converter");
                } else if (nameType[0].equals("_id")) {
                    // For _id the type letter is not read. The primary-key check further down
                    // leaves _id out.
                    builder = entity.addIdProperty();
                } else {
                    // The type is looked up by the upper-case letter, so "i" and "I" both map to
                    // Int. A letter missing from TYPES gives null here.
                    builder = entity.addProperty(TYPES.get(Character.toUpperCase(type.charAt(0))), nameType[0]);
                    // A lower-case type letter marks the column not null, as in "status:i" on
                    // Merchant. Custom "=" and "#" columns are never marked.
                    if (Character.isLowerCase(type.charAt(0))) {
                        builder.notNull();
                    }
                }
                // The size is 1 only right after an entity's first property has been added, so its
                // CODE snippet is attached exactly once, ahead of the first field. CODE and TYPES
                // are static and are set before main runs, even though they are declared after it.
                if (CODE.containsKey(entry.getKey()) && entity.getProperties().size() == 1) {
                    builder.codeBeforeField(CODE.get(entry.getKey()));
                }
                // The "*" can be on any column: "code:S*" makes a String key for DbCurrency, and
                // "wineryId:L*" makes the second column the key of WinerySponsorship.
                if (type.endsWith("*") && !nameType[0].equals("_id")) {
                    builder.primaryKey();
                }
            }
        }
        // Third pass: by now every property of every entity exists, so property() can find columns
        // on targets and join entities from any line.
        for (Map.Entry<String, String[]> entry : lines.entrySet()) {
            Entity entity = entities.get(entry.getKey());
            for (String token : entry.getValue()) {
                if (!token.startsWith(">") && !token.startsWith("*")) {
                    continue;
                }
                // Splitting on ":", "(" and ")" turns "largestRegion:Region(largest_region_id)"
                // into ["largestRegion", "Region", "largest_region_id"]; the trailing empty string
                // is dropped by split.
                String[] parts = token.substring(1).split("[:()]");
                Entity target = entities.get(parts[1]);
                if (token.startsWith(">")) {
                    // The foreign key is a column of this entity. It can be the entity's own key,
                    // as in Vintage's ">local_statistics:VintageStatistics(id)", which joins both
                    // tables on the same id.
                    entity.addToOne(target, property(entity, parts[2]), parts[0]);
                } else if (parts[2].contains(".")) {
                    // "FoodToWine.wineId.foodId" gives the join entity, then the join column that
                    // points back to this entity, then the one that points to the target.
                    String[] join = parts[2].split("\\.");
                    Entity joinEntity = entities.get(join[0]);
                    entity.addToMany(target, joinEntity, property(joinEntity, join[1]), property(joinEntity, join[2])).setName(parts[0]);
                } else {
                    // Here the key column is on the target: Vintage's
                    // "*userVintageList:UserVintage(vintage_id)" reads UserVintage.vintage_id.
                    entity.addToMany(target, property(target, parts[2]), parts[0]);
                }
            }
        }
        // The entity classes, their DAOs, DaoMaster and DaoSession are all written under args[0].
        new DaoGenerator().generateAll(schema, args[0]);
    }

    /** Code that goes into an entity's class body. */
    static final Map<String, String> CODE = Map.of("MatchPercentage", "public enum Status { INSUFFICIENT_RATING }\n",
            // RegionBrowserActivity groups regions by the countries read from its cursor.
            "Country", "@Override public boolean equals(Object o) { return o instanceof Country && java.util.Objects.equals(id, ((Country) o).id); }\n"
                    + "    @Override public int hashCode() { return java.util.Objects.hashCode(id); }\n",
            // The server's adventure JSON: the adventure with its challenges, and the user's progress in it.
            "UserAdventure", "public Adventure adventure;\n    public com.soltator.databasemanager.othermodels.Progress progress;\n"
                    + "    public Adventure getAdventure() { return adventure != null ? adventure : getStoredAdventure(); }\n",
            // ItemType: the kinds of custom views in a chapter's content (ContentRenderer).
            "Adventure", "public enum ItemType { EXPLORE, ONE_VINTAGE, TOP_LIST_BAND, EXPLORE_BAND, BANNER_GRID, SLIDESHOW }\n"
                    + "    public boolean started;\n    public java.util.List<com.soltator.databasemanager.othermodels.Promotion> promotions;\n"
                    + "    public java.util.List<com.soltator.databasemanager.othermodels.Challenge> challenges;\n"
                    + "    public int completedProgress;\n");

    /**
     * Holds only upper-case letters; the caller upper-cases the letter first, and the letter's
     * case decides not-null separately.
     */
    static final Map<Character, PropertyType> TYPES = Map.of('L', PropertyType.Long, 'I', PropertyType.Int, 'D', PropertyType.Double,
            'F', PropertyType.Float, 'S', PropertyType.String, 'B', PropertyType.Boolean, 'T', PropertyType.Date);

    /**
     * Returns the first property with exactly the name used in the schema text. It throws with
     * "Class.name" when there is none, which stops the generate run.
     */
    static Property property(Entity entity, String name) {
        return entity.getProperties().stream().filter(p -> p.getPropertyName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException(entity.getClassName() + "." + name));
    }
}
