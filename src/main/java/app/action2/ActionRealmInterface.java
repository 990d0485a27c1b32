/*
 * Declares getter and setter pairs for the six persisted Action columns (id, actionOptionId,
 * description, target, created, status), which ActionRealmProxy implements.
 */
package app.action2;

import app.action.model.Detail;

public interface ActionRealmInterface {

  String realmGet$id();
  void realmSet$id(String id);

  void realmSet$actionOptionId(String ActionOptionId);
  String realmGet$actionOptionId();

  void realmSet$description(String description);
  String realmGet$description();

  void realmSet$target(Detail target);
  Detail realmGet$target();

  void realmSet$created(Long created);
  Long realmGet$created();

  void realmSet$status(int status);
  int realmGet$status();
}
