[
{"type": "Button", "name": "deletebtn", "left": 0, "top": 0, "width": 104, "height": 50, "text": "Delete"},
{"type": "Button", "name": "savelocbtn", "left": 108, "top": 0, "width": 104, "height": 50, "text": "Save"},
{"type": "Button", "name": "closebtn", "event": "close", "left": 216, "top": 0, "width": 104, "height": 50, "text": "Close"}
]
