package com.syrorio.fw.task.impl;

import com.syrorio.fw.task.api.EbiTaskType;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A Task Type describes a task, like a "Price large sales report".
 * Note as well that Task Types, since they are mapped to task implementations, they are
 * case sensitive and must be mapped exactly.
 */

public class EboTaskType implements EbiTaskType
   {
   protected static final String UNKNOWN = "unknown";
   protected static final String TYPE_NAME = "type-name";
   protected static final String TYPE_DESCR = "type-descr";
   protected static final String DASH = "-";

   protected String m_name;
   protected String m_description;
   protected String m_kind;

   /**
    * Constructs this Task Type.
    */

   public EboTaskType()
      {
      // Name and kind start as "unknown" so the fully qualified name and toString never hold
      // "null" for an unset field; the description has no default.
      m_name = UNKNOWN;
      m_kind = UNKNOWN;
      }

   /**
    * Returns the name of this task type.
    * @return The name of this task type.
    * @see #setName(String)
    */

   public String getName()
      {
      return m_name;
      }

   /**
    * Returns the description of this task type.
    * @return The description of this task type.
    * @see #setDescription(String)
    */

   public String getDescription()
      {
      return m_description;
      }

   /**
    * Returns the native type by which this task type can be mapped to an implementation.
    * @return The native type by which this task type can be mapped to an implementation.
    * @see #getFullyQualifiedName(String)
    */

   public String getType()
      {
      // The native type is the fully qualified name with the default dash separator, such as
      // "periodic-Backup".
      return getFullyQualifiedName(null);
      }

   /**
    * Get the kind of this task type.
    * Values could be ({@link com.syrorio.fw.task.api.EbiTaskManager#PERIODIC periodic}) or ({@link com.syrorio.fw.task.api.EbiTaskManager#SCHEDULED scheduled}).
    * @return The kind of this task type.
    * @see #setKind(String)
    */

   public String getKind()
      {
      return m_kind;
      }

   /**
    * Returns the native type by which this task type can be mapped to an implementation, optionally with a prefix.
    * The separator between the kind and the task name is either a "<b>-</b>" or a prefix string that
    * you supply.
    * <p>
    * For example, for a <i>periodic</i> task named <i>Member Management Plugin</i>, the fully qualified name
    * would normally be <i>periodic-Member Management Plugin</i>.
    * @param prefix A prefix to use as separator, default is "<b>-</b>".
    * @return The <i>native</i> type by which this task type can be mapped to an implementation, optionally with a prefix.
    */

   public String getFullyQualifiedName(String prefix)
      {
      // Only null chooses the dash; an empty prefix gives the kind and name with no separator.
      String token = prefix == null ? DASH : prefix;
      // Kind and name are used as set, in case; a null name set by fromXML gives, for example,
      // "periodic-null".
      return m_kind + token + m_name;
      }

   /**
    * Loads the name and description from the XML elements under the given root Node.
    * @param root The top node of the XML definition.
    */

   public void fromXML(Node root)
      {
      NodeList list = root.getChildNodes();
      if (list != null)
         {
         for (int i = 0; i < list.getLength(); i++)
            {
            Node node = list.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE)
               {
               String aName = node.getNodeName();
               // Only the element's first child is read, so text split across several nodes is cut
               // short, and an empty element sets null.
               Node val = node.getFirstChild();
               String value = val != null ? val.getNodeValue() : null;
               if (TYPE_NAME.equalsIgnoreCase(aName))
                  {
                  // Only the name and description come from XML; the kind must be set separately
                  // with setKind.
                  setName(value);
                  }

               else if (TYPE_DESCR.equalsIgnoreCase(aName))
                  {
                  setDescription(value);
                  }
               }
            }
         }
      }

   /**
    * Sets the name of this task type.
    * @param n The name of this task type.
    * @see #getName()
    */

   public void setName(String n)
      {
      m_name = n;
      }

   /**
    * Sets the description of this task type.
    * @param d The description of this task type.
    * @see #getDescription()
    */

   public void setDescription(String d)
      {
      m_description = d;
      }

   /**
    * Set the kind of this task type.
    * Values could be ({@link com.syrorio.fw.task.api.EbiTaskManager#PERIODIC periodic}) or ({@link com.syrorio.fw.task.api.EbiTaskManager#SCHEDULED scheduled}).
    * @param k The kind of this task type.
    * @see #getKind()
    */

   public void setKind(String k)
      {
      m_kind = k;
      }

   /**
    * Indicates whether  two task types are same or not, based on its string representation.
    * @param o Another task type to compare this one with.
    * @return True if they are the same.
    * @see #toString()
    */

   public boolean equals(Object o)
      {
      boolean diff = false;
      // Equality compares toString, so two types with the same class name, name, kind and
      // description are equal, and hashCode is taken from the same string.
      if (o instanceof EboTaskType)
         {
         EboTaskType other = (EboTaskType)o;
         if (toString().equals(other.toString()))
            diff = true;
         }
      return diff;
      }

   /**
    * Returns a hash code consistent with {@link #equals(Object)}, based on the string representation.
    * @return The hash code of this task type.
    * @see #toString()
    */

   public int hashCode()
      {
      return toString().hashCode();
      }

   /**
    * String representation of this task type.
    * @return String representation of this task type.
    */

   public String toString()
      {
      StringBuffer buf = new StringBuffer();
      buf.append(this.getClass().getName());
      buf.append(": name="); buf.append(m_name);
      buf.append(", kind="); buf.append(m_kind);
      buf.append(", description="); buf.append(m_description);
      return buf.toString();
      }
   }
