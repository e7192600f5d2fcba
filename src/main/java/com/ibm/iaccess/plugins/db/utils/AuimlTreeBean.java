/*
 * Builds and serves a lazily expanded tree of database objects for an AUIML tree control. The
 * constructor and refresh() fill the shared list m_list through retrieveData(). That method runs
 * one catalog query for tables, views and indexes, then appends the other object kinds the options
 * ask for through DbObjectList helpers. Before each call to getGenericTreeChildren, the framework
 * hands over the node being expanded through setGenericTreeTreeParent. The parent's expansion
 * level then decides whether the result is the root, the schemas, the type folders, the objects
 * filtered from m_list, or the related objects queried on demand. Selection changes can be
 * forwarded to a caller's method by reflection, and two buttons trigger a refresh.
 */
package com.ibm.iaccess.plugins.db.utils;

import com.ibm.iaccess.base.AcsLogUtil;
import com.ibm.iaccess.base.AcsThreadPool;
import com.ibm.iaccess.base.exception.AcsException;
import com.ibm.iaccess.plugins.db.Constants;
import com.ibm.iaccess.plugins.db.DBEnvironment;
import com.ibm.iaccess.plugins.db.Schema;
import com.ibm.iaccess.plugins.db.Utils;
import com.ibm.iaccess.plugins.db.admin.SelectSchemas;
import com.ibm.iaccess.plugins.db.naming.NameException;
import com.ibm.iaccess.plugins.db.naming.NameFactory;
import com.ibm.iaccess.plugins.db.naming.NameOrigin;
import com.ibm.iaccess.plugins.db.naming.NameTools;
import com.ibm.iaccess.plugins.db.naming.SQLIdentifier;
import com.ibm.iaccess.plugins.db.naming.SystemIdentifier;
import com.ibm.iaccess.plugins.db.objects.DbObject;
import com.ibm.iaccess.plugins.db.objects.DbObjectFactory;
import com.ibm.iaccess.plugins.db.objects.DbObjectList;
import com.ibm.iaccess.plugins.db.objects.Index;
import com.ibm.iaccess.plugins.db.objects.Routine;
import com.ibm.iaccess.plugins.db.objects.Table;
import com.ibm.ui.framework.NodeDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;

import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.stream.Stream;

/**Supplies a tree control populated with information about
 * objects in the associated database.
 * <p>You may optionally provide a list of schemas and object types to be included in the tree.</p>
 * <p>The class has the methods getGenericTreeChildren and setGenericTreeTreeParent.
 * This mimics a TreeNode that is NOT bound to any file.</p>
 * <p>The methods getGenericTreeSelection and setGenericTreeSelection give access to the
 * tree selection.</p>
 * <p>The constructor retrieves the database objects; call {@link #refresh()} to
 * repopulate the tree: </p>
 * <pre>e.g. aTreeBeanInstance.refresh();</pre>
 */
public class AuimlTreeBean extends AuimlDataBean implements TaskActionListener
{
   /**
    * Expansion-level codes stored in each node descriptor. getGenericTreeChildren compares the
    * parent's code against these, and every child it builds carries the next code. The root A
    * yields schemas B, schemas yield type folders C, folders yield objects D, objects yield
    * folders E, and the children of E are tagged F.
    */
   private static final String ROOT_LEVEL_NODE             = "A";
   private static final String SCHEMA_LEVEL_NODE           = "B";
   private static final String FIRST_OBJECT_LEVEL_NODE     = "C";
   private static final String SECOND_OBJECT_LEVEL_NODE    = "D";
   private static final String THIRD_OBJECT_LEVEL_NODE     = "E";
   private static final String FOURTH_OBJECT_LEVEL_NODE    = "F";
   /**
    * Level used when the tree is not yet marked expanded. It matches none of the named branches,
    * so a non-null parent with this level falls through to the final related-objects branch.
    */
   private static final String INVALID_LEVEL_NODE          = "Z";
   /**
    * Used as both the node name and the container type of the single root node.
    */
   protected static final String ROOT                      = "ROOT";
   /**
    * Container type given to object nodes (levels D and F) so they are not treated as a folder for
    * one object type.
    */
   private static final String NOTACONTAINER               = "NOTACONTAINER";
   /**
    * Container type of the constraints folder. In the folder branch it accepts the CHECK, FOREIGN
    * KEY, PRIMARY KEY and UNIQUE object types.
    */
   private static final String CONSTRAINT_FOLDER           = "ConstraintsFolder";
   /**
    * Container type of the types folder. It accepts the ARRAYTYPE and DISTINCTTYPE object types.
    */
   private static final String TYPE_FOLDER                 = "TypesFolder";
   
   
   /**
    * Translated labels, looked up once through Utils.mri when the class loads. Each serves as a
    * folder's display text and also as the last segment of that folder's dotted node name, for
    * example the schema name plus "." plus TABLES.
    */
   private static final String SCHEMAS                     = Utils.mri("SCHEMAS");
   private static final String TABLES                      = Utils.mri("TABLES");
   private static final String VIEWS                       = Utils.mri("VIEWS");
   private static final String INDEXES                     = Utils.mri("INDEXES");
   private static final String TRIGGERS                    = Utils.mri("TRIGGERS");
   private static final String SEQUENCES                   = Utils.mri("SEQUENCES"); 
   private static final String ALIASES                     = Utils.mri("ALIASES");
   private static final String FUNCTIONS                   = Utils.mri("FUNCTIONS");
   private static final String PROCEDURES                  = Utils.mri("PROCEDURES");
   private static final String TYPES                       = Utils.mri("TYPES");
   private static final String CONSTRAINTS                 = Utils.mri("CONSTRAINTS");
   private static final String VARIABLES                   = Utils.mri("GLOBAL_VARIABLES");
   private static final String XSR_OBJECTS                 = Utils.mri("XML_SCHEMA_REPOSITORY");
   private static final String TEXT_INDEXES                = Utils.mri("OMNIFIND_TEXT_INDEXES");
   private static final String ROW_PERMISSIONS             = Utils.mri("ROW_PERMISSIONS");
   private static final String COLUMN_MASKS                = Utils.mri("COLUMN_MASKS");
   /**
    * Root label shown instead of SCHEMAS when no objects were retrieved and the options name no
    * schema.
    */
   private static final String NO_OBJECTS_FOUND            = Utils.mri("NO_OBJECTS_FOUND");
   

   
   
   /**
    * Options that drive folder visibility, query filters, the schema list, sorting and the
    * selection callback. They are read by the tree, retrieval and selection paths alike.
    */
   private AuimlTreeBeanOptions m_options                     = null;
   /**
    * Node whose children the next getGenericTreeChildren call returns, as set by
    * setGenericTreeTreeParent. Null means the root must be built.
    */
   private NodeDescriptor       m_ndParent                 = null;
   /**
    * Set true by every branch of getGenericTreeChildren except the related-objects branch, and
    * reset by refresh(). While false, the parent's expansion level is not read.
    */
   private boolean              m_bTreeExpanded            = false;
   /**
    * Every retrieved object for all schemas. The field is final because it also serves as the
    * lock: refresh() clears and refills it under its monitor, and the folder and schema-node code
    * iterate it under the same monitor.
    */
   private final DbObjectList   m_list                     = new DbObjectList();
   /**
    * Selection last passed in by the framework. It is returned unchanged by
    * getGenericTreeSelection and set to null by refresh().
    */
   private NodeDescriptor[]     m_ndGenericTreeSelection; 
   
   
   /** The container name that is needed for the UIManager calls in actionPerformed*/
   private String m_containerName = null;
   

   
   /** Creates a new tree bean and retrieves the database objects for it */
   public AuimlTreeBean(DBEnvironment env, AuimlTreeBeanOptions options, String containerName)
   {
      super();
      // m_env, and m_utm used later, are inherited from AuimlDataBean.
      m_env = env;
      m_options = options;  
      m_containerName = Objects.isNull(containerName) ? "" : containerName + "." ;
      
      
      // Retrieval failures are logged, not thrown, so the bean is still built. m_list then keeps
      // whatever objects were added before the failure.
      try 
      {
         retrieveData();   
      } 
      catch (SQLException | NameException | NotFoundException e) 
      {
         AcsLogUtil.logSevere(e);
      }
   }
   


   
   /** Get the children for the generic tree node.  This method will be called by AUIML for each node in the tree.
    * Depending on where the node is in the tree, one of the following lists will be returned:
    * <ul>
    * <li><p>If the TreeParent is null, a new AuimlTreeBeanNodeDescriptor will be created with the NodeType set to ROOT.
    *  This will display the root element of the tree.</p></li> 
    * <li><p>If the TreeParent NodeType is ROOT, a list of schemas will be returned.</p></li>
    * <li><p>If the TreeParent NodeType is SCHEMA then a list of schema child types (i.e. Tables, Indexes, Functions, etc) will be returned.</p></li>
    * <li><p>If the TreeParent NodeType is a schema child type (i.e. Tables, Indexes, Constraints Folder, Types Folder),
    *  the list of objects of that type in the schema is returned.</p></li>
    * <li><p>If the TreeParent is an object, Indexes and Views folders are returned when tables are shown as folders,
    *  otherwise an empty list is returned.</p></li>
    * <li><p>Below those folders, the related objects of the matching type are returned.</p></li>
    * </ul>
    */
   public NodeDescriptor[] getGenericTreeChildren() throws AcsException,SQLException,NameException {
       // Every branch below assigns this array. An empty array, not null, is returned when nothing
       // matches.
       NodeDescriptor[] nodes = null;
       String              objNodeLevel = INVALID_LEVEL_NODE;
       AuimlTreeBeanNodeDescriptor node = null;
       // The parent's level is read only after a first expansion. Before that, objNodeLevel stays
       // at the invalid code.
       if (m_bTreeExpanded && Objects.nonNull(m_ndParent)) {
           // what type of node is the parent?
           objNodeLevel = ((AuimlTreeBeanNodeDescriptor) m_ndParent).getExpansionLevel();
       }
       // First call: build only the root. Its label depends on whether anything was retrieved.
       if (Objects.isNull(m_ndParent)) 
       {
           /*  If m_ndParent is null, then this is the first time this method is being called.  We will 
            *  therefore set up the root element.
            */
           
           // if there are no schemas, display a nice message
           String rootDisplayName = SCHEMAS;
           // With an empty object list, the label stays SCHEMAS only if the options carry a schema
           // list. The loop checks *USE authority on the first schema alone and then stops, so an
           // empty or null list gives the no-objects label.
           if (m_list.isEmpty()) {
               boolean foundSchema = false;
               if (Objects.nonNull(m_options.getSchemaList())) {
                   // check to see if access exists to the first schema
                   for (Schema schema : (List<Schema>) m_options.getSchemaList()) {
                       // check authority to the schema
                       Utils.checkSchema(m_env, schema.getSystemName(), "*USE");
                       foundSchema = true;
                       break;
                   }
               } 
               if (!foundSchema) {
                   rootDisplayName = AuimlTreeBean.NO_OBJECTS_FOUND;
               }
           }
           // Root node: no database object, no spinner, level A and container type ROOT.
           node = new AuimlTreeBeanNodeDescriptor(ROOT,rootDisplayName,"mrm_resources/icons/libraries.gif",
                  false,null,ROOT_LEVEL_NODE,ROOT);
           nodes = new NodeDescriptor[]{node};
           // Marks the tree expanded so the next call reads the parent's level instead of
           // rebuilding the root.
           m_bTreeExpanded = true;
       }
       else if (objNodeLevel.equals(ROOT_LEVEL_NODE)) 
       {
           // Root children are the schema nodes, computed from the options and m_list by
           // getSchemaNodes.
           nodes = getSchemaNodes().toArray(new NodeDescriptor[]{});
           m_bTreeExpanded = true;
       }
       else if (objNodeLevel.equals(SCHEMA_LEVEL_NODE)) 
       {
           // get schema name
           ArrayList<AuimlTreeBeanNodeDescriptor> tmpNodes = new ArrayList<AuimlTreeBeanNodeDescriptor>();
           
           // At this level the parent's object is the Schema that getSchemaNodes attached. Each
           // folder carries it so the folder branch can filter m_list by its names.
           DbObject dbObject = ((AuimlTreeBeanNodeDescriptor)m_ndParent).getDatabaseObject();
           
           // Node names are dotted paths built from the parent's name. For example, schema MYLIB
           // gives "MYLIB." + TABLES, which keeps folder names distinct across schemas.
           String prefix = m_ndParent.getName().trim() + "."; 
           
           
           
           
           // Folders are added in this fixed order whenever their option is set, whether or not
           // any object of that type exists. The last constructor argument, the container type,
           // later selects which objects the folder lists.
           if (m_options.getIncludeAliases()) 
           {
               node = new AuimlTreeBeanNodeDescriptor(prefix + ALIASES,ALIASES,DbObject.getIconPath("AL"),
                       false,dbObject,FIRST_OBJECT_LEVEL_NODE,"AL");
               tmpNodes.add(node);
           }
           
           
           if (m_options.getIncludeColumnMasks()) 
           {
               node = new AuimlTreeBeanNodeDescriptor(prefix + COLUMN_MASKS,COLUMN_MASKS,DbObject.getIconPath("COLUMNMASK"),
                       false,dbObject,FIRST_OBJECT_LEVEL_NODE,"COLUMNMASK");
               tmpNodes.add(node);
           }
           
           
           // The constraints folder uses its own icon and the CONSTRAINT_FOLDER container, which
           // gathers several constraint types.
           if (m_options.getIncludeConstraints()) 
           {	
               node = new AuimlTreeBeanNodeDescriptor(prefix + CONSTRAINTS,CONSTRAINTS,
                       "mrm_resources/icons/constraintsfolder16.gif",
                       false,dbObject,FIRST_OBJECT_LEVEL_NODE,CONSTRAINT_FOLDER);
               tmpNodes.add(node);
           }
               
           
           if (m_options.getIncludeFunctions()) 
           {
               node = new AuimlTreeBeanNodeDescriptor(prefix + FUNCTIONS,FUNCTIONS,DbObject.getIconPath("FU"),
                       false,dbObject,FIRST_OBJECT_LEVEL_NODE,"FU");
               tmpNodes.add(node);
           }



           
           if (m_options.getIncludeGlobalVariables()) 
           {
               node = new AuimlTreeBeanNodeDescriptor(prefix + VARIABLES,VARIABLES,DbObject.getIconPath("GLOBALVARIABLE"),
                       false,dbObject,FIRST_OBJECT_LEVEL_NODE,"GLOBALVARIABLE");
               tmpNodes.add(node);
           }
           
           if (m_options.getIncludeIndexes()) 
           {
               node = new AuimlTreeBeanNodeDescriptor(prefix + INDEXES,INDEXES,DbObject.getIconPath("IX"),
                       false,dbObject,FIRST_OBJECT_LEVEL_NODE,"IX");
               tmpNodes.add(node);
           }
           
           
           if (m_options.getIncludeProcedures()) 
           {
               node = new AuimlTreeBeanNodeDescriptor(prefix + PROCEDURES,PROCEDURES,DbObject.getIconPath("PR"),
                       false,dbObject,FIRST_OBJECT_LEVEL_NODE,"PR");
               tmpNodes.add(node);
           }


           if (m_options.getIncludeRowPermissions()) 
           {
               node = new AuimlTreeBeanNodeDescriptor(prefix + ROW_PERMISSIONS,ROW_PERMISSIONS,DbObject.getIconPath("ROWPERMISSION"),
                       false,dbObject,FIRST_OBJECT_LEVEL_NODE,"ROWPERMISSION");
               tmpNodes.add(node);
           }

           if (m_options.getIncludeSequences()) 
           {
               node = new AuimlTreeBeanNodeDescriptor(prefix + SEQUENCES,SEQUENCES,DbObject.getIconPath("SEQUENCE"),
                       false,dbObject,FIRST_OBJECT_LEVEL_NODE,"SEQUENCE");
               tmpNodes.add(node);
           }
           
           if (m_options.getIncludeTables()) 
           {
               node = new AuimlTreeBeanNodeDescriptor(prefix + TABLES,TABLES,DbObject.getIconPath("TB"),
                       false,dbObject,FIRST_OBJECT_LEVEL_NODE,"TB");
               tmpNodes.add(node);
           }
           
           
           
           // One triggers folder covers both trigger kinds. Which kinds it holds depends on the
           // type passed to getTriggers in retrieveData.
           if (m_options.getIncludeSQLTriggers() || m_options.getIncludeNativeTriggers()) 
           {
               node = new AuimlTreeBeanNodeDescriptor(prefix + TRIGGERS,TRIGGERS,DbObject.getIconPath("TRIGGER"),
                       false,dbObject,FIRST_OBJECT_LEVEL_NODE,"TRIGGER");
               tmpNodes.add(node);
           }
           
           // The types folder uses the TYPE_FOLDER container, which gathers array and distinct
           // types.
           if (m_options.getIncludeTypes()) 
           {
               node = new AuimlTreeBeanNodeDescriptor(prefix + TYPES,TYPES,"mrm_resources/icons/usertype_16.gif",
                       false,dbObject,FIRST_OBJECT_LEVEL_NODE,TYPE_FOLDER);
               tmpNodes.add(node);
           }

           
           if (m_options.getIncludeViews()) 
           {
               node = new AuimlTreeBeanNodeDescriptor(prefix + VIEWS,VIEWS,DbObject.getIconPath("VW"),
                       false,dbObject,FIRST_OBJECT_LEVEL_NODE,"VW");
               tmpNodes.add(node);
           }
           
           
           if (m_options.getIncludeXSRObjects()) 
           {
               node = new AuimlTreeBeanNodeDescriptor(prefix + XSR_OBJECTS,XSR_OBJECTS,DbObject.getIconPath("XSROBJECT"),
                       false,dbObject,FIRST_OBJECT_LEVEL_NODE,"XSROBJECT");
               tmpNodes.add(node);
           }
           
           if (m_options.getIncludeTextIndexes()) 
           {
               node = new AuimlTreeBeanNodeDescriptor(prefix + TEXT_INDEXES,TEXT_INDEXES,DbObject.getIconPath("OMNIFINDTEXTINDEX"),
                       false,dbObject,FIRST_OBJECT_LEVEL_NODE,"OMNIFINDTEXTINDEX");
               tmpNodes.add(node);
           }
           
           // Folder nodes are built with no spinner.
           m_bTreeExpanded = true;
           nodes = tmpNodes.toArray(new NodeDescriptor[]{});
       } 
       else if (objNodeLevel.equals(FIRST_OBJECT_LEVEL_NODE)) 
       {
           // The folder's container type is the filter for the objects listed below it.
           String theType = ((AuimlTreeBeanNodeDescriptor)m_ndParent).getContainerType();
           
           DbObject dbObject = ((AuimlTreeBeanNodeDescriptor)m_ndParent).getDatabaseObject();
           
           ArrayList<AuimlTreeBeanNodeDescriptor> tmpNodes = new ArrayList<AuimlTreeBeanNodeDescriptor>();
            
           String prefix = m_ndParent.getName().trim() + ".";
            
           // Iterating under the list's monitor keeps refresh() from clearing or refilling the
           // list mid-loop.
           synchronized (m_list) {
           for (DbObject obj: m_list)
           {
               java.lang.String atrType = obj.getType();
               boolean process = false;

               // if the object's schema matches the parent node, go ahead
               if ((Objects.nonNull(obj.getSchema()) && Objects.nonNull(dbObject.getName()) 
                               && obj.getSchema().equals(dbObject.getName())) ||
                   (Objects.nonNull(obj.getSystemSchema()) && Objects.nonNull(dbObject.getSystemName())
                               && obj.getSystemSchema().equals(dbObject.getSystemName()))) 
               {
                   // A folder takes objects whose type equals its container type, plus the extra
                   // codes listed below. For example, a "TB" folder also takes "PF" and "MQ", and
                   // an "AL" folder takes "ALIASTB" and "ALIASVW".
                   if (theType.equals(atrType)) {
                       process = true;
                   } else if ((theType.equals("TB") && atrType.equals("PF")) ||
                                   (theType.equals("TB") && atrType.equals("MQ")) || 
                               (theType.equals("VW") && atrType.equals("LF")) ||
                                   (theType.equals("AL") && atrType.equals("ALIASTB")) ||
                                   (theType.equals("AL") && atrType.equals("ALIASVW")) ||
                                   (theType.equals(CONSTRAINT_FOLDER) && atrType.equals("CHECK")) ||
                                   (theType.equals(CONSTRAINT_FOLDER) && atrType.equals("FOREIGN KEY")) ||
                                   (theType.equals(CONSTRAINT_FOLDER) && atrType.equals("PRIMARY KEY")) ||
                                   (theType.equals(CONSTRAINT_FOLDER) && atrType.equals("UNIQUE")) ||
                                   (theType.equals(TYPE_FOLDER) && atrType.equals("ARRAYTYPE")) ||
                                   (theType.equals(TYPE_FOLDER) && atrType.equals("DISTINCTTYPE"))) {

                       process = true;
                   }
               }
               if (process) 
               {
                   // "PF" objects take the "TB" icon and "LF" objects the "VW" icon. Every other
                   // type, "MQ" included, uses the icon for its own code.
                   String strAtrType = atrType;
                   if (atrType.equals("PF"))
                   {
                       strAtrType = "TB";
                   }
                   else if (atrType.equals("LF"))
                   {
                       strAtrType = "VW";
                   }
                   
                   // Table-type nodes (TB, MQ, PF) get an expansion spinner only when
                   // areTablesFolders() is true; every other object always gets one.
                   boolean spinners = true;
                   
                   // should we show spinners at this level?
                   if (atrType.equals("TB") ||
                                  atrType.equals("MQ") ||
                                       atrType.equals("PF")) {
                       
                       spinners = m_options.areTablesFolders();
                   } 
 
                   
                   
                   String nodeName = null;
                   String displayName = null;
                   DbObject dbo = null;
                   
                   // Routines are named by their specific name, so overloaded routines that share
                   // a name get distinct node names. Their display text includes the signature.
                   if (obj instanceof Routine) {
                           nodeName = prefix + ((Routine)obj).getSpecificName().toDisplay();
                           displayName = ((Routine)obj).getDisplayNameWithSignature(m_env);
                   } else {
                           nodeName = prefix + obj.getDisplayName();
                           displayName = obj.getDisplayName();
                   } 

                   // Objects become level-D nodes with the non-container type, carrying the object
                   // so later expansion can query its related objects.
                   node = new AuimlTreeBeanNodeDescriptor(nodeName,                                   // nodeName
                           displayName,                                  // displayName
                           DbObject.getIconPath(strAtrType), // image path 
                           spinners,                                                                  // spinners                                         
                           obj,                                                                       // DB object
                           SECOND_OBJECT_LEVEL_NODE,                                                  // expansion level 
                           NOTACONTAINER);                                                            // container type
                   tmpNodes.add(node);
               }
           }
           }
           
           m_bTreeExpanded = true;
           nodes = tmpNodes.toArray(new NodeDescriptor[]{});
       }
       else if (objNodeLevel.equals(SECOND_OBJECT_LEVEL_NODE)) 
       {
           // assume this is a table, contains constraints
           DbObject dbo                                     = ((AuimlTreeBeanNodeDescriptor)m_ndParent).getDatabaseObject();
           // Level D: a node for a single object. With the tables-as-folders option it gets
           // Indexes and Views folders; without it, it gets no children.
           String prefix                                    = m_ndParent.getName().trim() + ".";
           ArrayList<AuimlTreeBeanNodeDescriptor> tmpNodes  = new ArrayList<AuimlTreeBeanNodeDescriptor>();

           
           if (m_options.areTablesFolders())
           {
              // Both folders reuse the parent object's icon, carry the same object, and are tagged
              // level E with "IX" or "VW". The final branch uses these to pick related indexes or
              // views.
              tmpNodes.add(new AuimlTreeBeanNodeDescriptor(prefix + INDEXES,INDEXES,dbo.getIconPath(),false, 
                         dbo,THIRD_OBJECT_LEVEL_NODE,"IX"));
              
              tmpNodes.add(new AuimlTreeBeanNodeDescriptor(prefix + VIEWS,VIEWS,dbo.getIconPath(),false, 
                    dbo,THIRD_OBJECT_LEVEL_NODE,"VW"));
           }
           
           m_bTreeExpanded = true;
           nodes = tmpNodes.toArray(new NodeDescriptor[]{});
       }
       else
       {
           // get list of objects
           DbObjectList list = DbObjectList.getRelatedObjects(((AuimlTreeBeanNodeDescriptor)m_ndParent).getDatabaseObject(),m_env);
           // Unlike the earlier levels, this branch asks the database for the parent object's
           // related objects on every expansion and does not use m_list.
           ArrayList<AuimlTreeBeanNodeDescriptor> tmpNodes = new ArrayList<AuimlTreeBeanNodeDescriptor>();
           
           // For an E folder this is "IX" or "VW". A "VW" folder also accepts "LF" objects, and
           // "TB" accepts "PF" and "MQ".
           String theType = ((AuimlTreeBeanNodeDescriptor)m_ndParent).getContainerType();
           
           String prefix = m_ndParent.getName().trim() + ".";
           
           for (DbObject obj: list) {
               java.lang.String atrType = obj.getType();
               boolean process = false;
               if (theType.equals(atrType)) {
                   process = true;
               } else if ((theType.equals("TB") && atrType.equals("PF")) || 
                           (theType.equals("TB") && atrType.equals("MQ")) || 
                           (theType.equals("VW") && atrType.equals("LF"))) {

                   process = true;
               }
               if (process) {
                   String strAtrType = atrType;
                   if (atrType.equals("PF")) {
                       strAtrType = "TB";
                   } else if (atrType.equals("LF")){
                       strAtrType = "VW";
                   }
                   
                   // Related objects are shown at level F with a spinner.
                   node = new AuimlTreeBeanNodeDescriptor(prefix + obj.getDisplayName(),       // nodeName
                        obj.getDisplayName(),                                        // displayName
                         (DbObject.getIconPath(strAtrType)),               // image path 
                         true,                                                 // spinners                     
                         obj,                                                  // DB object
                         FOURTH_OBJECT_LEVEL_NODE,                             // expansion level
                         NOTACONTAINER);                                       // notacontainer
                   tmpNodes.add(node);
               }
           }                           
           nodes = tmpNodes.toArray(new NodeDescriptor[]{});
       }

       return nodes;
   }
   




   




   /**
    * Called by the framework to name the node whose children the following getGenericTreeChildren
    * call must return.
    */
   public void setGenericTreeTreeParent(NodeDescriptor tp)
   {
     m_ndParent  = tp;            
   }
   
   /**
    * String form of the parent setter. It is ignored, so the parent stays unchanged.
    */
   public void setGenericTreeTreeParent(String tp)
   {
      // do nothing
   }  
   
   public NodeDescriptor[] getGenericTreeSelection() {
       return m_ndGenericTreeSelection;
   }
   
   
   /**
    * With the callback option on, the first selected node's object is passed to the callback. A
    * null or empty selection passes null. Any exception there is logged, and the selection is
    * stored afterwards either way.
    */
   public void setGenericTreeSelection(NodeDescriptor[] nds) {
       if (m_options.getOnSelectionCallAMethod()) {
           try {
               DbObject dbo = null;
               if (Objects.nonNull(nds) && nds.length > 0) {
                   AuimlTreeBeanNodeDescriptor node = (AuimlTreeBeanNodeDescriptor) nds[0];
                   dbo = node.getDatabaseObject();
               }
               callCallerOnSelectionChange(dbo);    
           } catch (Exception e) {
               Utils.logException(getClass().getCanonicalName() + " - Exception in setGenericTreeSelection", e);
           }
       } 
       m_ndGenericTreeSelection = nds;
   }
   
   
   
   
   /** <p>This method calls the caller method registered for a particular tree item selection.</p>
    * @param dbo the DbObject currently selected
    */
   private void callCallerOnSelectionChange(DbObject dbo) {

       // Looks up a public method with the configured name that takes one DbObject, on the
       // configured class, and invokes it on the configured instance. Reflection failures are
       // logged, and so are exceptions thrown by the target, which arrive wrapped in
       // InvocationTargetException.
       if (m_options.getOnSelectionCallAMethod()) {
           try {
                   m_options.getClassToCallOnSelection().getMethod(m_options.getMethodToCallOnSelection(), DbObject.class).invoke(m_options.getObjectInstanceToCallOnSelection(), dbo);
           } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
               Utils.logException(getClass().getCanonicalName() + " - Exception in callCallerOnSelectionChange", e);
           } 
       }
   }
   
   
   
   /** Handle a user action. We're only interested in the following events:
    * <ul><li>Select Schemas (SELECT_SCHEMAS_BTN)</li>
    * <li>Refresh tree (REFRESH_BTN)</li></ul>
    * @see com.ibm.ui.framework.TaskActionListener#actionPerformed(com.ibm.ui.framework.TaskActionEvent)
    */
   @Override
   public void actionPerformed(TaskActionEvent actionevent)
   {
       try {
           // Button ids carry the container prefix, so only the buttons of this bean's container
           // match. Any other command is ignored.
           String buttonID = actionevent.getActionCommand();
           if (buttonID.equals(m_containerName + "SELECT_SCHEMAS_BTN")) 
           {
               AcsLogUtil.logFine("Processing Select Schemas request");

               // The dialog works on the environment and the same UI manager.
               SelectSchemas selectSchemas = new SelectSchemas(m_env,m_utm);
               
               // are any schemas selected?
               if (selectSchemas.show()) 
               { 
                   // update the schema list and refresh in the background
                   AcsThreadPool.runInGlobalDaemonPool(() -> {
                       // Order matters: the options must take the user's new schema list before
                       // refresh() runs retrieveData(), which reads that list.
                       m_options.setSchemaListToUserSchemaList();
                       refresh();
                   });
               }
           } 
           else if (buttonID.equals(m_containerName + "REFRESH_BTN")) 
           {
               AcsLogUtil.logFine("Processing Tree Refresh request");
               // Unlike schema selection, a plain refresh runs on the calling thread.
               refresh();
           }
       } catch (Exception e) {
           // Any failure while handling the action is logged and not rethrown.
           Utils.logException(getClass().getCanonicalName() + " - Exception in actionPerformed", e);
       }
   }
   
   /** Call this method to repopulate the tree (database objects) taking into account any changes that may have been made.
    */
   public void refresh() {

       // disable the select schemas and refresh buttons while we're repopulating the tree
       m_utm.setEnabled(m_containerName + "SELECT_SCHEMAS_BTN", false);
       // Both buttons stay disabled until the rebuild below finishes, whether it succeeds or not.
       m_utm.setEnabled(m_containerName + "REFRESH_BTN", false);


       // clear the database object list
       synchronized (m_list) {
       // Emptying the list under its monitor keeps a concurrent expansion from seeing a
       // half-cleared list.
       m_list.removeAllElements();		        

       }
       // reset the expanded state of the tree
       m_bTreeExpanded = false;		            

       // clear the current selection
       setGenericTreeSelection(null);
       // Clearing the selection above also calls the selection callback with null when one is
       // configured. A retrieval failure is captured while the monitor is held and reported only
       // after it is released, so no error message is shown while m_list is locked.
       Exception failure = null;
       synchronized (m_list) {
           try {
               // Refilling under the list's monitor makes concurrent expansions wait for the
               // complete list instead of reading a partial one.
               retrieveData();
           } catch (Exception e) {
               failure = e;
           }
       }
       if (Objects.nonNull(failure)) {
           // Displays the captured failure as a task message. The tree is still refreshed with
           // whatever was retrieved.
           new AuimlTaskMessage(failure, m_env, m_utm).display();
       }
       
       // update the treeview 
       m_utm.refreshElement(m_containerName + "TREE_CTRL");
       
               
       // Both buttons are re-enabled after the tree element has been refreshed.
       m_utm.setEnabled(m_containerName + "SELECT_SCHEMAS_BTN", true);
       m_utm.setEnabled(m_containerName + "REFRESH_BTN", true);
   }
   
   
   /**
    * Fills m_list in order: the catalog rows for tables, indexes and views come first, then each
    * other enabled category, then an optional sort. A failure in the first query propagates and
    * skips everything after it. Each later category sits in its own try block, so one failing
    * category is logged and the rest are still appended.
    */
   private void retrieveData() throws SQLException, NameException, NotFoundException 
   {
        // Either filter may be null. A null filter adds no condition for that column.
        SQLIdentifier schemaFilter = m_options.getSchemaFilter();
        SQLIdentifier nameFilter   = m_options.getNameFilter();
        
        

        
        // The schemas to restrict the retrieval to, if any
        List schemaList = m_options.getSchemaList();
        
        // The catalog query runs only when at least one of tables, indexes or views is included.
        if (m_options.getIncludeTables() || m_options.getIncludeIndexes() || m_options.getIncludeViews())
        {
   
           StringBuilder query = new StringBuilder();
        
           // Result columns are read later by position: 1 DBXFIL, 2 DBXLB2, 3 DBXLIB, 4 DBXATR, 5
           // DBXLFI, 6 DBXUNQ, 7 DBXOWN, 8 DBXATS, 9 DBXTXT, 10 DBX_PASP, 11 DBXPART and 12
           // DBXTMPTYP. Below V7R3M0 a constant 'N' fills column 12, so the later charAt(0) still
           // finds a character.
           query.append("SELECT DBXFIL, DBXLB2, DBXLIB, DBXATR, DBXLFI, DBXUNQ, DBXOWN, DBXATS, DBXTXT, DBX_PASP, DBXPART, ")
                .append(m_env.atVRMOrHigher(Constants.V7R3M0) ? "DBXTMPTYP " : "'N' AS DBXTMPTYP ")
                .append("FROM QSYS").append(m_env.getSeparator()).append("QADBXFIL ");

           // Each condition ends in a space, so the joiner produces text like "WHERE DBXLB2 = ...
           // AND DBXREL = 'Y' ". At least the relationship and alias conditions are always added.
           StringJoiner conditions = new StringJoiner("AND ", "WHERE ", "");
        
        // If filter set, check it
           if (Objects.nonNull(schemaFilter)) {
               // A schema filter takes precedence over the schema list. Wildcards switch the
               // comparison from = to LIKE.
               conditions.add("DBXLB2 " + 
                       (schemaFilter.hasWildCardCharacters() ? "LIKE " : "= ") +
                       (schemaFilter.toSqlLiteralWithWildCard(NameOrigin.QSYS_QADBXFIL.DBXLB2)) + " ");
           } else if (Objects.nonNull(schemaList) && !schemaList.isEmpty()) {
               // For two schemas this produces "DBXLB2 IN (lit1, lit2) ", each literal formed for
               // the DBXLB2 column.
               StringJoiner schemaNames = new StringJoiner(", ", "DBXLB2 IN (", ") ");
               for (Schema s : (List<Schema>)schemaList) {
                      schemaNames.add(s.getName().toSqlLiteralData(NameOrigin.QSYS_QADBXFIL.DBXLB2));
               }
               conditions.add(schemaNames.toString());
           }
           
           
           
           // The name filter applies to the SQL name column DBXLFI and uses LIKE only when it
           // holds wildcard characters.
           if (Objects.nonNull(nameFilter)) {
               StringBuilder nameCondition = new StringBuilder();
               nameCondition.append("DBXLFI ");
               
               if (nameFilter.hasWildCardCharacters()) {
                   nameCondition.append("LIKE ").append(nameFilter.toSqlLiteralWithWildCard(NameOrigin.QSYS_QADBXFIL.DBXLFI)).append(" ");
               } else {
                   nameCondition.append("= ").append(nameFilter.toSqlLiteralData(NameOrigin.QSYS_QADBXFIL.DBXLFI)).append(" ");
               }

               conditions.add(nameCondition.toString());
           }
           
           // Retrieve only Relationship rows (not RCDFMT rows)
           conditions.add("DBXREL = 'Y' ");
        
        
        // If select only table and or view filter add it
           if (!m_options.areAllTypesIncluded()) {
               // Restricts the type column when not all types are wanted. Tables add three codes,
               // indexes one and views two, so tables plus views gives "DBXATR IN ('TB', 'PF',
               // 'MQ', 'VW', 'LF') ".
               List<String> types = new ArrayList<String>();
               if (m_options.getIncludeTables()) {
                   Collections.addAll(types, "'TB'", "'PF'", "'MQ'");
               }
               if (m_options.getIncludeIndexes()) {
                   types.add("'IX'");
               }
               if (m_options.getIncludeViews()) {
                   Collections.addAll(types, "'VW'", "'LF'");
               }
               if (!types.isEmpty()) {
                   StringJoiner typeCondition = new StringJoiner(", ", "DBXATR IN (", ") ");
                   types.stream().forEach(typeCondition::add);
                   conditions.add(typeCondition.toString());
               }
           }
           
           // Exclude aliases
           conditions.add("DBXATR <> 'AL' ");

           // The order the fragments are appended in is fixed: the selected columns, then FROM,
           // then WHERE, then ORDER BY.
           query.append(conditions.toString());
           
        
           // Sorted by type, then SQL name, then schema. The optional sort at the end may reorder
           // the whole list.
           query.append("ORDER BY DBXATR, DBXLFI, DBXLB2");
        
           AcsLogUtil.logFine("Table/View/Index Query -> " + query.toString());
        
           // Try-with-resources closes the result set and the statement even when a row throws.
           try (Statement statement = m_env.getConnection().createStatement();
                   ResultSet resultSet  = statement.executeQuery(query.toString())) 
           {
               
               while (resultSet.next())
               {
                // filter out special files
                   if (!m_options.getIncludeCatalogViews() && 
                           Stream.of("SYS", "QIDCT").anyMatch(resultSet.getString(1).trim()::startsWith)) {
                       // Unless catalog views are included, rows whose trimmed column-1 name
                       // starts with "SYS" or "QIDCT" are skipped.
                       continue;
                   }
                try {
                    String atrType = resultSet.getString(4);
                       // Builds the object from its SQL name (column 5), SQL schema (column 2),
                       // system name (column 1), system schema (column 3) and type code.
                       DbObject obj = DbObjectFactory.create(
                               NameFactory.createSQLIdentifier(resultSet.getString(5), NameOrigin.QSYS_QADBXFIL.DBXLFI),
                               NameFactory.createSQLIdentifier(resultSet.getString(2), NameOrigin.QSYS_QADBXFIL.DBXLB2),
                               NameFactory.createSystemIdentifier(resultSet.getString(1), NameOrigin.QSYS_QADBXFIL.DBXFIL),
                               NameFactory.createSystemIdentifier(resultSet.getString(3), NameOrigin.QSYS_QADBXFIL.DBXLIB), atrType);

                        // The casts require the factory to return a Table for "TB", "PF" and "MQ"
                        // and an Index for "IX". A ClassCastException is not caught here. A table
                        // is partitioned when column 11 is above zero, and its temporal type comes
                        // from the first character of column 12.
                        switch (atrType.trim())
                        {
                        case "TB":
                        case "PF":
                        case "MQ":
                            ((Table) obj).setPartitioned(resultSet.getInt(11) > 0);
                            ((Table) obj).setTemporalType(Table.TEMPORAL_TYPE.whatType(resultSet.getString(12).charAt(0)));
                            break;
                        case "IX":
                            ((Index)obj).setIndexType(resultSet.getString(6)); 
                            break;
                        }
                        
                        // Attributes common to every object type: ASP number, owner, the raw
                        // last-change value, and text.
                        obj.setAsp(resultSet.getInt(10));
                        obj.setOwner(resultSet.getString(7));
                        obj.setLastChanged(resultSet.getString(8));    // unformated ATS 
                        obj.setText(resultSet.getString(9));
                        m_list.add(obj);           
                    } 
                    catch (NameException ne) 
                    {
                       // A row whose names cannot be turned into identifiers is logged at fine
                       // level and skipped. The loop continues with the next row.
                       AcsLogUtil.logFine(ne);
                    }
                    
               }
            }
          }
        
          if (m_options.getIncludeAliases())
          {
              try
              {
                  // Aliases come from a separate lookup limited only by the schema list. The
                  // schema and name filters are not passed.
                  m_list.append(DbObjectList.getAliases(m_env,null,null,null,schemaList));
              }
              catch (SQLException | NameException e)
              {
                  Utils.logException("Failed to retrieve aliases", e);
              }
          }
          
                
          if (m_options.getIncludeConstraints())
          {
              try
              {
                  // Constraints come from two lookups, check constraints and the other constraint
                  // kinds. Both are appended, and they share the constraints folder.
                  m_list.append(DbObjectList.getCheckConstraints(m_env, null, null, null, null, schemaList, false));
              }
              catch (SQLException | NameException e)
              {
                  Utils.logException("Failed to retrieve check constraints",  e);
              }                 
              
              try
              {
                  m_list.append(DbObjectList.getConstraints(m_env, null, null, null, null, null, schemaList, false));
              }
              catch (SQLException | NameException e)
              {
                  Utils.logException("Failed to retrieve constraints",  e);
              }                    	
          }
     
     
     
          // Restrict the routine type when only functions or only procedures are included

          if (m_options.getIncludeFunctions() || m_options.getIncludeProcedures())
          {
              // A null type fetches both routine kinds; otherwise only "FU" or only "PR" is
              // fetched. For example, functions alone gives "FU".
              String type = null;
              if (m_options.getIncludeFunctions() && m_options.getIncludeProcedures())
              {
                  type = null;
              }
              else if (m_options.getIncludeFunctions())
              {
                  type = "FU";

              }
              else if (m_options.getIncludeProcedures())
              {
                  type = "PR";
              }
              try
              {
                  // Routines are limited by the schema list and routine type only.
                  m_list.append(DbObjectList.getRoutines(m_env,  null,  null,  null,  null,  null,  schemaList,  type));
              }
           catch (SQLException | NameException e)
           {
                  Utils.logException("Failed to retrieve routines",  e);
           }
          } 
       
          if (m_options.getIncludeTypes())
          {
              
              try
              {
                  // Types are fetched by schema list. The types folder shows those of type
                  // ARRAYTYPE or DISTINCTTYPE.
                  m_list.append(DbObjectList.getTypes(m_env, null, schemaList, null));
              }
              catch (SQLException | NameException e)
              {
                  Utils.logException("Failed to retrieve types",  e);
              }
          }
          
          if (m_options.getIncludeSQLPackages())
          {
              try
              {
                  // SQL packages are appended to m_list when the option is set.
                  m_list.append(DbObjectList.getSQLPackages(m_env,null,null,null,schemaList));
              }
              catch (SQLException | NameException e)
              {
                  Utils.logException("Failed to retrieve SQL packages",  e);
              }
          }
 
          if (m_options.getIncludeSQLTriggers() || m_options.getIncludeNativeTriggers())
          {
              // As with routines, a null type fetches both trigger kinds; otherwise only "SQL
              // TRIGGER" or only "NATIVE TRIGGER" is fetched.
              String type = null;
              if (m_options.getIncludeSQLTriggers() && m_options.getIncludeNativeTriggers())
              {
                  type = null;
              }
              else if (m_options.getIncludeSQLTriggers())
              {
                  type = "SQL TRIGGER";
              }
              else if (m_options.getIncludeNativeTriggers())
              {
                  type = "NATIVE TRIGGER";
              }
              
              try
              {
                  m_list.append(DbObjectList.getTriggers(m_env,null,null,null,null,schemaList,type));
              }
              catch (SQLException | NameException e)
              {
                  Utils.logException("Failed to retrieve triggers",  e);
              }
          }
          
          if (m_options.getIncludeSequences())
          {
              try
              {
                  // Each remaining category is fetched for the schema list and appended in this
                  // order. A failure in one is logged and does not skip the rest.
                  m_list.append(DbObjectList.getSequences(m_env,null,null,schemaList));
              }
              catch (SQLException | NameException e)
              {
                  Utils.logException("Failed to retrieve sequences",  e);
              }                   
          }
          
          if (m_options.getIncludeGlobalVariables())
          {
              try
              {
                  m_list.append(DbObjectList.getGlobalVariables(m_env,null,null,schemaList));
              }
              catch (SQLException | NameException e)
              {
                  Utils.logException("Failed to retrieve global variables",  e);
              }                   
          }
 
          if (m_options.getIncludeXSRObjects())
          {
              try
              {
                  m_list.append(DbObjectList.getXSRObjects(m_env,null,null,null,schemaList)); 
              }
              catch (SQLException | NameException e)
              {
                  Utils.logException("Failed to retrieve XSR objects",  e);
              }                   
          }
 
          if (m_options.getIncludeTextIndexes())
          {
              try
              {
                  m_list.append(DbObjectList.getTextIndexes(m_env,null,schemaList)); 
              }
              catch (SQLException | NameException e)
              {
                  Utils.logException("Failed to retrieve text indexes",  e);
              } 
          }
 
          if (m_options.getIncludeRowPermissions())
          {
              try
              {
                  m_list.append(DbObjectList.getRowPermissions(m_env,null,null,null,schemaList)); 
              }
              catch (SQLException | NameException e)
              {
                  Utils.logException("Failed to retrieve row permissions",  e);
              } 
          }    
 
          if (m_options.getIncludeColumnMasks())
          {
              try
              {
                  m_list.append(DbObjectList.getColumnMasks(m_env,null,null,null,schemaList)); 
              }
              catch (SQLException | NameException e)
              {
                  Utils.logException("Failed to retrieve column masks",  e);
              } 
          }    
   
     
          
          // Optional sort by system schema display name, then type code, then display name. For
          // example, objects in the same schema with types "FU" and "TB" keep FU first, and two
          // "TB" objects are ordered by name.
          if (m_options.getsortList())
          {
              Collections.sort(m_list,(c1,c2)-> {
                  int schemaCompare = NameTools.toDisplay(c1.getSystemSchema()).compareTo(NameTools.toDisplay(c2.getSystemSchema()));
                  if (schemaCompare == 0)
                  {
                      schemaCompare = c1.getType().compareTo(c2.getType());
                  }
                  if (schemaCompare == 0)
                  {
                      schemaCompare = c1.getDisplayName().compareTo(c2.getDisplayName());
                  }
                  return schemaCompare;
              });  
          }                             
   }
   


   private ArrayList<AuimlTreeBeanNodeDescriptor> getSchemaNodes( ) throws SQLException
   {
       // Holds distinct system schemas in first-seen order, collected from the object list.
       ArrayList<SystemIdentifier> selectedSchema = new ArrayList<SystemIdentifier>();
       List<Schema> schemaList = new ArrayList<Schema>(); 
       ArrayList<AuimlTreeBeanNodeDescriptor> nodes = new ArrayList<AuimlTreeBeanNodeDescriptor>();   
      
      // We need to create a list of schemas that are displayed in the tree.  If there is no
       // schema filter and no schema list, or the schema filter has wildcards, we go through
       // the list of DbObjects in m_list and place their schemas into another list (selectedSchema).
       // Once we've completed the list, create a new list and add Schemas to it.

      if( (Objects.isNull(m_options.getSchemaFilter())  && Objects.isNull(m_options.getSchemaList())) ||
              (Objects.nonNull(m_options.getSchemaFilter()) && m_options.getSchemaFilter().hasWildCardCharacters())) 
      {
         // Used when there is neither a schema filter nor a schema list, or when the filter has
         // wildcards. The schemas shown are those of the retrieved objects, and duplicates are
         // dropped through the identifier's equals.
         synchronized (m_list) {
         for (DbObject d : m_list)                         
         {
               SystemIdentifier schema = d.getSystemSchema();
            if (!selectedSchema.contains(schema))      
            {
                  selectedSchema.add(schema);
            }
         }
         }
              
            // Each collected system schema is resolved to a Schema object through a manager
            // created for this call.
            SchemaListManager slm= new SchemaListManager(m_env);
            for (SystemIdentifier s: selectedSchema)                           
            {
                schemaList.add(slm.getSchema(s));
            }
      }               
      else if (Objects.nonNull(m_options.getSchemaFilter()) && !m_options.getSchemaFilter().hasWildCardCharacters()) 
      {
            // With an exact schema filter, the schema comes from the first retrieved object. If
            // none was retrieved it is built from the filter itself, so that schema still appears.
            synchronized (m_list) {
            if (!m_list.isEmpty())
            {
                SchemaListManager slm= new SchemaListManager(m_env);
                schemaList.add(slm.getSchema(m_list.get(0).getSystemSchema()));
            }
            else
            {
                schemaList.add(DbObjectFactory.createSchema(m_options.getSchemaFilter()));
            }
            }
        } 
      else {
           // With an explicit schema list and no schema filter, that list is shown as given.
           schemaList = m_options.getSchemaList();   
      }        

      // This is where we create the list of schemas to be displayed. Add each DbObject to the list.  Sort
      // before returning.      
      if (!schemaList.isEmpty())
      {
          // Schemas are copied into a DbObjectList so they can be sorted by display name with the
          // object comparator.
          DbObjectList schemaObjectList = new DbObjectList();
          
          for (Schema s : schemaList) {
              schemaObjectList.add(s);
          }
        
          // Ascending string order of display names, so the schema nodes appear alphabetically
          // whatever order they were collected in.
          Collections.sort(schemaObjectList, Comparator.comparing(DbObject::getDisplayName));
        
        for (DbObject o: schemaObjectList)
        {
            // A schema node's name is its display name, which starts every dotted name below it.
            // The node is level B with container type "SCHEMA" and no spinner.
            AuimlTreeBeanNodeDescriptor tmpNode = new AuimlTreeBeanNodeDescriptor(o.getDisplayName(),
               o.getDisplayName(),
               o.getIconPath(),
               false,
               o,
               SCHEMA_LEVEL_NODE,
               "SCHEMA");

           nodes.add(tmpNode);
        }
      }

      // Empty when no schema was found or given, which leaves the root with no children.
      return nodes;        
   }
}
