/*
 * Applies the edits described in a metadata XML document to a properties document and a services
 * document. process reads the config and services children of the metadata root and hands each to
 * a helper. That helper loads its target from the given file or, when no file was given, from an
 * in-memory document that is created empty on first access. It applies all modify entries, then
 * all delete entries, and stores the resulting document back in a field. The changed documents are
 * written to their files only after both sections have been processed.
 */
package com.syrorio.wizard.extension;

import com.syrorio.extensions.xwb.fw.util.EboConfigUtil;
import com.syrorio.extensions.xwb.fw.util.EboJDOMUtil;
import com.syrorio.extensions.xwb.fw.util.EboServicesUtil;

import java.io.File;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Applies a metadata document's config and services sections to a properties document and a
 * services document. It saves each one to its file when a file was given and its section is present.
 */
public class DirectoryMetaDataProcessor implements Constants {
    
    /**
     * Either file may be null. A null file means the matching target document is built in memory
     * and never written.
     */
    private File m_configFile = null;
    private File m_servicesFile = null;
    
    private Document m_metaDocument = null;
    private Document m_targetConfigDocument = null;
    private Document m_targetServicesDocument = null;
    
    /**
     * When true, progress and the rewritten config document are printed to standard output.
     * Nothing in the class sets it.
     */
    private boolean debug = false;
    
    /**
     * The config and services sections are each optional. A file is only written when its section
     * is present.
     */
    public void process() throws Exception {
        // Both sections are looked up before either is processed. getChild returns only the first
        // matching child, so a second config or services element is not read.
        Element root = getMetaDocument().getRootElement();
        
        Element config = root.getChild(CONFIG);
        Element services = root.getChild(SERVICES);
        
        if(config != null) {
            process_config(config);
            if(debug) System.out.println("New config.xml:");
            if(debug) System.out.println(EboJDOMUtil.domToString(getTargetConfigDocument()));
        }
        if(services != null) {
            process_services(services);
        }
        
        // Saving waits until both sections have been processed, so an exception thrown while
        // processing services also stops the config file from being written.
        if(config != null && getConfigFile() != null) {
            EboJDOMUtil.saveDomToFile(getConfigFile(), getTargetConfigDocument());
        }
        if(services != null && getServicesFile() != null) {
            EboJDOMUtil.saveDomToFile(getServicesFile(), getTargetServicesDocument());
        }
    }
    
    /**
     * Applies every modify element before any delete element, so a key that is both modified and
     * deleted ends up removed. The helper's document then replaces the target field, which is what
     * process saves and what getTargetConfigDocument returns.
     */
    private void process_config(Element config) throws Exception {
        EboConfigUtil eboConfig = null;
        // With no file, the helper works on the in-memory target, which starts as an empty
        // properties root. With a file, it reads from that file instead.
        if(getConfigFile() == null) {
            eboConfig = new EboConfigUtil(getTargetConfigDocument());
        } else {
            eboConfig = new EboConfigUtil(getConfigFile());
        }
        if(debug) System.out.println("Processing Config...");
        
        // ----------------------------------------------------------------
        // modify
        //
        
        if(debug) System.out.println("Processing modify...");
        
        List modify = config.getChildren(MODIFY);
        for(int i=0; i<modify.size(); i++) {
            Element e_modify = (Element)modify.get(i);
            List property = e_modify.getChildren(PROPERTY);
            for(int j=0; j<property.size(); j++) {
                Element e_property = (Element)property.get(j);
                Element key = e_property.getChild(KEY);
                Element value = e_property.getChild(VALUE);
                
                // A property needs both a key and a value child. A property missing either one is
                // skipped silently rather than raising an error.
                if(key == null || value == null) {
                    continue;
                }
                
                if(debug) System.out.println("  Key: "+key.getText());
                if(debug) System.out.println("Value: "+value.getText());
                if(debug) System.out.println();
                
                // Trimmed text is passed, so surrounding whitespace in the metadata does not reach
                // the stored key or value. The debug lines above print the untrimmed text.
                eboConfig.updateProperty(key.getTextTrim(),value.getTextTrim());
            }
        }
        if(debug) System.out.println();
        
        // ----------------------------------------------------------------
        // delete
        //
        
        if(debug) System.out.println("Processing delete...");
        
        List delete = config.getChildren(DELETE);
        for(int i=0; i<delete.size(); i++) {
            Element e_delete = (Element)delete.get(i);
            List property = e_delete.getChildren(PROPERTY);
            for(int j=0; j<property.size(); j++) {
                Element e_property = (Element)property.get(j);
                Element key = e_property.getChild(KEY);                
                if(key == null ) {
                    continue;
                }
                
                if(debug) System.out.println("  Key: "+key.getText());
                if(debug) System.out.println();
                // Checking existence first makes deleting an absent key a no-op, so a delete list
                // can name keys the target does not have.
                if(eboConfig.propertyExists(key.getTextTrim())) {
                    eboConfig.removeProperty(key.getTextTrim());
                }
            }
        }
        if(debug) System.out.println();
        setTargetConfigDocument(eboConfig.getDocument());
    }

    /**
     * Mirrors the config step for services. Modify entries replace whole service definitions, then
     * delete entries remove services by interface name, and the helper's document becomes the new
     * target.
     */
    private void process_services(Element services) throws Exception {
        EboServicesUtil eboServices = null;
        if(getServicesFile() == null) {
            eboServices = new EboServicesUtil(getTargetServicesDocument());
        } else {
            eboServices = new EboServicesUtil(getServicesFile());
        }
        if(debug) System.out.println("Processing services...");

        // ----------------------------------------------------------------
        // modify
        //

        if(debug) System.out.println("Processing modify...");
        
        List modify = services.getChildren(MODIFY);
        for(int i=0; i<modify.size(); i++) {
            Element e_modify = (Element)modify.get(i);
            List service = e_modify.getChildren(SERVICE);
            for(int j=0; j<service.size(); j++) {
                Element e_service = (Element)service.get(j);
                // A service is identified by its interface text. The implementation class,
                // description, max-instances and startup texts are passed to addService as trimmed
                // strings.
                Element interfaze = e_service.getChild(INTERFACE);
                Element impl_class = e_service.getChild(IMPL_CLASS);
                Element description = e_service.getChild(DESCRIPTION);
                Element max_instances = e_service.getChild(MAX_INSTANCES);
                Element startup = e_service.getChild(STARTUP);
                Element namespaced = e_service.getChild(NAMESPACED);
                
                
                if(debug) System.out.println("Interface: "+interfaze.getText());
                // Namespaced defaults to true when the element is absent. When present, Boolean
                // parses it case-insensitively, so "TRUE" gives true but "yes" or "1" gives false.
                boolean bNamespaced = true;
                if(namespaced != null) {
                    bNamespaced = new Boolean(namespaced.getTextTrim()).booleanValue();
                }
                
                // Any existing service with the same interface is removed before adding. This
                // makes a modify act as replace-or-insert rather than adding a second entry for
                // that interface.
                if(eboServices.serviceExists(interfaze.getTextTrim())) {
                    eboServices.removeService(interfaze.getTextTrim());
                }
                
                eboServices.addService(interfaze.getTextTrim(),
                                       impl_class.getTextTrim(),  
                                       description.getTextTrim(),
                                       max_instances.getTextTrim(),
                                       startup.getTextTrim(),
                                       bNamespaced);
            }
        }
        if(debug) System.out.println();


        // ----------------------------------------------------------------
        // delete
        //

        if(debug) System.out.println("Processing delete...");
        
        List delete = services.getChildren(DELETE);
        for(int i=0; i<delete.size(); i++) {
            Element e_delete = (Element)delete.get(i);
            List service = e_delete.getChildren(SERVICE);
            for(int j=0; j<service.size(); j++) {
                Element e_service = (Element)service.get(j);
                Element interfaze = e_service.getChild(INTERFACE);                
                
                if(debug) System.out.println("Interface: "+interfaze.getText());
                
                // Unlike the config delete, no existence check is made here. The outcome for an
                // interface not in the target therefore depends on removeService.
                eboServices.removeService(interfaze.getTextTrim());
            }
        }        
        if(debug) System.out.println();
        setTargetServicesDocument(eboServices.getDocument());
        
    }
    
    private void setConfigFile(File configFile) {
        this.m_configFile = configFile;
    }
    
    public File getConfigFile() {
        return this.m_configFile;
    }
    
    private void setServicesFile(File servicesFile) {
        this.m_servicesFile = servicesFile;
    }
    
    public File getServicesFile() {
        return this.m_servicesFile;
    }
    
    private void setMetaDocument(Document metaDoc) {
        this.m_metaDocument = metaDoc;
    }    

    public Document getMetaDocument() {
        return this.m_metaDocument;
    }
    
    private void setTargetConfigDocument(Document targetConfigDoc) {
        this.m_targetConfigDocument = targetConfigDoc;
    }

    /**
     * Lazily creates an empty document with a properties root, so callers and process_config get a
     * non-null document even before any processing or after a null was stored.
     */
    public Document getTargetConfigDocument() {
        if(m_targetConfigDocument == null) {
            m_targetConfigDocument = new Document(new Element(PROPERTIES));
        }
        return this.m_targetConfigDocument;
    }

    private void setTargetServicesDocument(Document targetServicesDoc) {
        this.m_targetServicesDocument = targetServicesDoc;
    }

    /**
     * Uses the same lazy creation, with an empty services root as the starting point.
     */
    public Document getTargetServicesDocument() {
        if(m_targetServicesDocument == null) {
            m_targetServicesDocument = new Document(new Element(SERVICES));
        }
        return this.m_targetServicesDocument;
    }
    
    /**
     * Use this form to edit files on disk: each non-null file is loaded by its helper and
     * overwritten by process when its section is present.
     */
    public DirectoryMetaDataProcessor(File configFile,
                                      File servicesFile,
                                      Document metaDoc) {
        setConfigFile(configFile);
        setServicesFile(servicesFile);
        setMetaDocument(metaDoc);
    }
    
    /**
     * With no files, process edits only in-memory documents that start empty, and the results must
     * be read through the target document getters.
     */
    public DirectoryMetaDataProcessor(Document metaDoc) {
        setMetaDocument(metaDoc);
    }
}
